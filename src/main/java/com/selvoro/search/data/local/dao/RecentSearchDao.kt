/*
 * Stores recent searches. Inserting a row with an existing url replaces that row, and
 * getRecentSearches emits at most the 10 newest rows by timestamp, again whenever the table
 * changes.
 */
package com.selvoro.search.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selvoro.search.data.local.entity.RecentSearch
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentSearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recentSearch: RecentSearch)

    @Query("SELECT * FROM recentSearch ORDER BY timestamp DESC LIMIT 10")
    fun getRecentSearches(): Flow<List<RecentSearch>>

    @Query("DELETE FROM recentSearch")
    suspend fun clearAll()

    /**
     * Both steps run in one transaction, so if insert fails the clear is rolled back and the table
     * ends with just this row.
     */
    @Transaction
    suspend fun insertAndClear(recent: RecentSearch) {
        clearAll()
        insert(recent)
    }

    @Delete
    suspend fun delete(recentSearch: RecentSearch)
}
