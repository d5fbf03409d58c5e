/*
 * Keeps a mutex-guarded, file-backed list of string-map events. Appending stamps each event with
 * the clock under et and rewrites the whole list. Reading takes the list and deletes the file,
 * then drops the stamp from each event it returns.
 */
package com.selvoro.video.player.internal

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private typealias EventData = MutableMap<String, String>
private typealias FileStorage = EventStorage<MutableList<EventData>>

internal class EventDataStore(
    context: Context,
    private val clock: () -> Long = ::andySystemClock,
    private val storage: FileStorage = FileEventStorage(
        context,
        "ga-event-data.bin"
    )
) {

    companion object {
        private const val TIME_TO_EXPIRE_HOURS = 4L
    }

    private val mutex = Mutex()

    suspend fun appendEvent(eventData: Map<String, String>) {
        // The lock keeps the whole-list read-modify-write from losing concurrently appended
        // events.
        mutex.withLock {
            // A null read starts a new empty list.
            val currentStoredData = storage.read() ?: mutableListOf()
            val mutatedEvent = eventData.toMutableMap().apply {
                this["et"] = clock().toString()
            }
            currentStoredData.add(mutatedEvent)
            storage.write(currentStoredData.toMutableList())
        }
    }

    // Stored events are cleared once read; only events within the expiry window are returned.
    suspend fun readRecentEvents(): List<Map<String, String>> {
        return mutex.withLock {
            val currentStoredData = storage.read()
            storage.delete()
            currentStoredData
                ?.filter { isRecent(it) }
                ?.onEach { it.remove("et") }
                ?: emptyList()
        }
    }

    // Events without et count as stale; stamped at 0 and checked at 14,400,000 ms is exactly four
    // hours, so still kept.
    private fun isRecent(eventData: EventData) = eventData["et"]?.let { eventTime ->
        (clock() - eventTime.toLong()) <= TimeUnit.HOURS.toMillis(TIME_TO_EXPIRE_HOURS)
    } ?: false
}
