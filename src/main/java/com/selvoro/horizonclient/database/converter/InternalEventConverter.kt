package com.selvoro.horizonclient.database.converter

import androidx.room.TypeConverter
import com.selvoro.horizonclient.model.InternalEvent

/**
 * Room keeps each queued event as its JSON text.
 */
class InternalEventConverter {
    @TypeConverter
    fun fromInternalEvent(event: InternalEvent): String = event.toJson()

    @TypeConverter
    fun toInternalEvent(json: String): InternalEvent = InternalEvent.fromJson(json)
}
