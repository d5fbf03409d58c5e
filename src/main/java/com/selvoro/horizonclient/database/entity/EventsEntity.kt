package com.selvoro.horizonclient.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selvoro.horizonclient.database.converter.InternalEventConverter
import com.selvoro.horizonclient.model.InternalEvent
import java.util.UUID

/**
 * One queued event; validated tells which of the two queues it belongs to.
 */
@Entity(tableName = "events")
@TypeConverters(InternalEventConverter::class)
data class EventsEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val events: InternalEvent,
    val validated: Boolean,
)
