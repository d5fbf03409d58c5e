package com.selvoro.horizonclient.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvoro.horizonclient.database.entity.EventsEntity

/**
 * Blocking calls: DataRepository runs them from its coroutines on the IO dispatcher.
 */
@Dao
interface EventsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(events: List<EventsEntity>)

    /** Oldest first, so the recovered queues keep their order. */
    @Query("SELECT * FROM events ORDER BY rowid")
    fun getAllEvents(): List<EventsEntity>

    @Query("DELETE FROM events WHERE id IN (:ids)")
    fun deleteEvents(ids: List<String>)
}
