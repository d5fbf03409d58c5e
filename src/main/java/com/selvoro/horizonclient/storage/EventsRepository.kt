/*
 * Keeps validated and unvalidated events in two in-memory FIFO queues, each mirrored in a database
 * through DataRepository. register trims each queue to maxEvents by dropping the oldest entries,
 * then inserts the new events. nextAvailableActions polls a batch and deletes it from the
 * database. At construction, both queues are reloaded from the database. All database work runs in
 * coroutines on the dispatcher, so the queues only change after an insert finishes, and size or
 * hasAvailableActions can lag behind a register call that has already returned.
 */
package com.selvoro.horizonclient.storage

import com.selvoro.horizonclient.Log.Logger
import com.selvoro.horizonclient.bus.EventQueueCallback
import com.selvoro.horizonclient.database.DataRepository
import com.selvoro.horizonclient.database.entity.EventsEntity
import com.selvoro.horizonclient.metrics.MetricReason
import com.selvoro.horizonclient.metrics.MetricType
import com.selvoro.horizonclient.metrics.MetricsCollector
import com.selvoro.horizonclient.model.InternalEvent
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EventsRepository(
    private val maxEvents: Int,
    private val roomRepository: DataRepository,
    private val metricCollector: MetricsCollector,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val logger: Logger? = null
) : EventRepositoryProtocol {

    /**
     * Every insert, delete and recovery is launched here, so callers of this class never block on
     * the database.
     */
    private val coroutineScope = CoroutineScope(dispatcher)

    /**
     * Concurrent queues, because coroutines on the dispatcher add to them while callers poll from
     * other threads.
     */
    private val internalEvents: Queue<EventsEntity> =
        ConcurrentLinkedQueue<EventsEntity>()
    private val internalUnvalidatedEvents: Queue<EventsEntity> =
        ConcurrentLinkedQueue<EventsEntity>()

    init {
        recoverROOM()
    }

    override fun register(
        actionsToPersist: Array<InternalEvent>,
        validated: Boolean,
        eventQueueCallback: EventQueueCallback?
    ) {
        val deletionIds = arrayListOf<String>()

        val queue = if (validated) internalEvents else internalUnvalidatedEvents
        var eventsToPersist = actionsToPersist

        // Incoming events alone exceed the cap, so every queued entity is dropped and the batch is
        // cut down. For example, with maxEvents 100, 30 queued and 120 incoming, all 30 ids are
        // deleted and the first 100 incoming events are kept.
        if (eventsToPersist.size > maxEvents) {
            // remove all previous actions since the max events has been reached
            queue.map {
                deletionIds.add(it.id)
            }

            metricCollector.addMetric(
                MetricType.QUEUE_STATUS,
                MetricReason.QUEUE_DISCARDED_BY_OVERFLOW,
                queue.size
            )

            queue.clear()

            // keep only the first maxEvents of the incoming events
            eventsToPersist = eventsToPersist.sliceArray(0 until maxEvents)
        }

        // The count of oldest entries to evict, measured against the queue as it is now, which
        // leaves out inserts still pending. For example, with maxEvents 100, 90 queued and 20
        // incoming, overflow is 10, so 10 entries are polled. A negative overflow becomes 0, and
        // that 0 is still reported as a metric.
        val overflow = eventsToPersist.size + queue.size - maxEvents
        val discardedEvents = max(0, overflow)

        metricCollector.addMetric(
            MetricType.QUEUE_STATUS,
            MetricReason.QUEUE_DISCARDED_BY_OVERFLOW,
            discardedEvents
        )

        for (i in 0 until discardedEvents) {
            queue.poll()?.apply {
                deletionIds.add(id)
            }
        }

        // Both calls only launch coroutines, so register returns before the deletion or the insert
        // has finished.
        deleteEvents(deletionIds)
        persistROOM(queue, eventsToPersist, validated, eventQueueCallback)
    }

    override fun nextAvailableActions(
        limit: Int,
        validated: Boolean
    ): List<InternalEvent> {
        val events = if (validated) internalEvents else internalUnvalidatedEvents
        val metricReason = if (validated) {
            MetricReason.QUEUE_VALIDATED_CURRENT_SIZE
        } else {
            MetricReason.QUEUE_UNVALIDATED_CURRENT_SIZE
        }
        // remove and remember removed items to remove
        // them from room after they are returned
        val itemsToRemove = arrayListOf<EventsEntity>()
        // Takes at most limit entries, and fewer if the queue runs dry. A limit of zero or less
        // returns an empty list.
        for (i in 0 until limit) {
            events.poll()?.apply {
                itemsToRemove.add(this)
            }
        }

        metricCollector.addMetric(
            MetricType.QUEUE_STATUS,
            metricReason,
            events.size
        )

        // Splits the polled entities into ids and events, keeping FIFO order. The entities are
        // already gone from memory, so if the deletion fails it is only logged.
        val (ids, actions) = itemsToRemove.map { Pair(it.id, it.events) }.unzip()

        // remove the returned events from room
        deleteEvents(ids)
        return actions
    }

    override fun hasAvailableActions(validated: Boolean): Boolean {
        return if (validated) {
            !internalEvents.isEmpty()
        } else {
            !internalUnvalidatedEvents.isEmpty()
        }
    }

    override fun asList(validated: Boolean): List<EventsEntity> {
        // Returns a copy, so later polls do not change the list the caller holds.
        return if (validated) internalEvents.toList() else internalUnvalidatedEvents.toList()
    }

    internal fun persistROOM(
        eventsQueue: Queue<EventsEntity>,
        actionsToPersist: Array<InternalEvent>,
        validated: Boolean,
        callback: EventQueueCallback?
    ) {
        // The insert comes before addAll, so the queue only gains entities the database accepted.
        // If the insert throws, nothing is queued and the callback receives onError instead of
        // onQueued.
        coroutineScope.launch {
            try {
                val entities = actionsToPersist.map {
                    EventsEntity(events = it, validated = validated)
                }
                roomRepository.insertEvents(entities)
                eventsQueue.addAll(entities)

                val metricReason = if (validated) {
                    MetricReason.QUEUE_VALIDATED_CURRENT_SIZE
                } else {
                    MetricReason.QUEUE_UNVALIDATED_CURRENT_SIZE
                }
                metricCollector.addMetric(
                    MetricType.QUEUE_STATUS,
                    metricReason,
                    eventsQueue.size
                )

                callback?.onQueued()
            } catch (e: Exception) {
                logger?.error(
                    tag,
                    "could not persist ${if (validated) "" else "unvalidated"} events. ${e.message}.", e
                )
                callback?.onError(e.message)
            }
        }
    }

    override fun size(validated: Boolean): Int {
        return if (validated) internalEvents.size else internalUnvalidatedEvents.size
    }

    /**
     * Replaces both queues with what the database holds, split by each entity's validated flag,
     * and seeds the metrics with those sizes. If loading fails, the error is logged and the queues
     * stay as they were.
     */
    internal fun recoverROOM() {
        coroutineScope.launch {
            try {
                val allEventsFromDB = roomRepository.getAllEvents()
                val groupedEvents = allEventsFromDB.groupBy { it.validated }

                internalEvents.clear()
                groupedEvents[true]?.let { internalEvents.addAll(it) }

                internalUnvalidatedEvents.clear()
                groupedEvents[false]?.let { internalUnvalidatedEvents.addAll(it) }

                metricCollector.setInitialQueueSize(true, internalEvents.size)
                metricCollector.setInitialQueueSize(false, internalUnvalidatedEvents.size)
            } catch (e: Exception) {
                logger?.error(tag, "could not recover events. ${e.message}.", e)
            }
        }
    }

    /**
     * Launched even when ids is empty, for example when nothing was polled.
     */
    private fun deleteEvents(ids: List<String>) {
        coroutineScope.launch {
            try {
                roomRepository.deleteEvents(ids)
                logger?.debug(tag, "Events deleted ids: $ids")
            } catch (e: Exception) {
                logger?.error(tag, "could not delete events. ${e.message}.", e)
            }
        }
    }

    companion object {
        private const val tag = "EventsRepository"
    }
}
