package com.selvoro.video.player.internal

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Events are kept in storage until loadEvents drains them. The mutex serialises each
 * read-modify-write, so concurrent calls cannot overwrite each other's entries.
 */
internal class Ga4EventQueue(
    context: Context,
    private val clock: () -> Long = ::andySystemClock,
    private val storage: EventStorage<List<String>> = FileEventStorage(context, "ga4-event-data.bin")
) {

    data class GA4Event(
        val apiSecret: String,
        val firebaseAppId: String,
        val eventData: JSONObject
    )

    private val mutex = Mutex()

    // "et" holds the time at which the event was stored
    private fun isDataNotExpired(eventData: JSONObject): Boolean {
        val dataCreationTime = eventData.optString("et")?.toLong()
        /**
         * Keeps events at most 4 hours old. An event stored at 0 is kept at 14_400_000 and dropped
         * at 14_400_001.
         */
        return dataCreationTime != null && clock() - dataCreationTime <= TimeUnit.HOURS.toMillis(4)
    }

    /**
     *  Store [eventData] to file
     *
     *  @param [apiSecret] The GA4 data stream API Secret
     *  @param [firebaseAppId] The Firebase App Id
     *  @param [eventData] JSON object to be store
     */
    suspend fun storeEvent(
        apiSecret: String,
        firebaseAppId: String,
        eventData: JSONObject
    ) =
        mutex.withLock {
            // A null read means nothing is stored yet, so a new list is started.
            val currentList = storage.read()?.toMutableList() ?: mutableListOf()
            // These keys are written into the caller's eventData, so every stored line carries its
            // own credentials and timestamp.
            eventData.put("et", clock().toString())
            eventData.put("api_secret", apiSecret)
            eventData.put("firebase_app_id", firebaseAppId)
            currentList.add(eventData.toString())
            storage.write(currentList.toMutableList())
        }

    /**
     *  Get the stored events from file and delete them there
     *
     *  @return the list of events that are not expired
     */
    suspend fun loadEvents() = mutex.withLock {
        // Storage is deleted before filtering. Expired events are therefore discarded, and each
        // event is returned at most once.
        storage.read()
            .also { storage.delete() }
            ?.asSequence()
            ?.map { JSONObject(it) }
            ?.filter { isDataNotExpired(it) }
            ?.map {
                GA4Event(
                    apiSecret = it.getString("api_secret"),
                    firebaseAppId = it.getString("firebase_app_id"),
                    eventData = it
                )
            }
            ?.onEach {
                // Only the payload is left in eventData; the credentials are kept in the GA4Event
                // fields.
                it.eventData.remove("et")
                it.eventData.remove("api_secret")
                it.eventData.remove("firebase_app_id")
            }
            ?.toList() ?: emptyList()
    }
}
