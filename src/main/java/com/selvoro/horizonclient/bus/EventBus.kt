/*
 * Stores events in a repository and sends the validated ones in bulk to the tracking host on a
 * periodic ticker, one envelope per user token. Enqueueing a validated event starts the ticker.
 * Each tick checks for pending validated events and whether identification is ready, then
 * dispatches one batch, and stops the ticker once nothing is left. Events that cannot be sent, or
 * whose send fails, are registered back into the repository with the same validated flag so a
 * later tick retries them. Metrics record send status codes and the reasons for requeueing.
 */
package com.selvoro.horizonclient.bus

import com.selvoro.horizonclient.Log.Logger
import com.selvoro.horizonclient.config.HorizonConfig
import com.selvoro.horizonclient.identification.IDManager
import com.selvoro.horizonclient.identification.TokenType
import com.selvoro.horizonclient.metrics.MetricReason
import com.selvoro.horizonclient.metrics.MetricType
import com.selvoro.horizonclient.metrics.MetricsCollector
import com.selvoro.horizonclient.model.Envelope
import com.selvoro.horizonclient.model.InternalEvent
import com.selvoro.horizonclient.network.BadResponseCodeException
import com.selvoro.horizonclient.network.RestClient
import com.selvoro.horizonclient.storage.EventRepositoryProtocol
import com.selvoro.horizonclient.ticker.Ticker
import com.selvoro.horizonclient.ticker.TickerAlreadyRunningException
import com.selvoro.horizonclient.time.ControlTime
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.UUID

internal class EventBus(
        private val ticker: Ticker,
        private val eventsRepository: EventRepositoryProtocol,
        private val restClient: RestClient,
        private val idManager: IDManager,
        private val horizonConfig: HorizonConfig,
        private val metricCollector: MetricsCollector,
        private val instanceId: String = UUID.randomUUID().toString(),
        private val logger: Logger? = null
) : Bus {

    /**
     * The ticker is started at construction, so ticking begins before any enqueue; instanceId also
     * becomes the room of every envelope.
     */
    init {
        prepareTicker(ticker)
        metricCollector.currentHorizonClientUUID = instanceId
    }

    override fun enqueue(internalEvent: InternalEvent, validated: Boolean, eventQueueCallback: EventQueueCallback?) {
        eventsRepository.register(
                actionsToPersist = arrayOf(internalEvent),
                validated = validated,
                eventQueueCallback = eventQueueCallback
        )
        // Unvalidated events are only stored; the ticker never sends them, and they are read out
        // through getNextUnvalidatedEvents.
        if (validated) {
            try {
                ticker.start(horizonConfig.eventsSenderInterval)
            } catch (e: Throwable) {
                // An already-running ticker is the expected case and is not logged; any other
                // start failure is logged and does not leave this method.
                if (e !is TickerAlreadyRunningException) logger?.error(
                        tag,
                        "failed to start ticker ${e.message}",
                        e
                )
            }
        }
    }

    override fun getNextUnvalidatedEvents(limit: Int): List<InternalEvent> {
        return eventsRepository.nextAvailableActions(limit, false)
    }

    private fun doDispatch(validated: Boolean) {

        // A single dispatch handles at most eventsBulkSize events, however many are pending.
        val orderedInternalEventsToSend = eventsRepository.nextAvailableActions(horizonConfig.eventsBulkSize, validated)
        // Distinct user maps are kept in first-seen order, so envelopes go out in the order their
        // users first appear in the batch.
        val usersToSend = mutableListOf<Map<String, String>>().apply {
            orderedInternalEventsToSend.forEach { add(it.user) }
        }.distinct().toTypedArray()

        for (user in usersToSend) {

            val eventsToSend = mutableListOf<InternalEvent>()
            orderedInternalEventsToSend.forEach {
                // Events are grouped by the token entry and keep their order; for a batch with
                // users A, B, A, A's envelope holds events 1 and 3 and B's holds event 2.
                if (it.user["token"] == user["token"]) eventsToSend.add(it)
            }

            // Anonymous users need a GLBUID token provider; without one, their events are requeued
            // and counted, and the remaining users in the batch are still sent.
            if (user["type"] == anonymousTokenName && !hasAnonymous()) {
                eventsRepository.register(eventsToSend.toTypedArray(), validated = validated)
                logger?.error(tag, "There is no Anonymous Token!")
                metricCollector.addMetric(
                        MetricType.REQUEUING_STATUS,
                        MetricReason.REQUEUING_USER_FAILURE,
                        eventsToSend.size
                )
                continue
            }

            // The dispatch number is taken for every envelope built, including ones whose send
            // later fails.
            val envelope = Envelope(
                    room = instanceId,
                    clientName = horizonConfig.tenant,
                    sdkVersion = HorizonConfig.HORIZON_CLIENT_TYPE,
                    horizonGroup = horizonConfig.deviceGroup,
                    time = ControlTime.validTimeStamp,
                    number = increasedDispatchNumber(),
                    eventsCount = eventsToSend.size,
                    events = eventsToSend
            )

            val url = URL(
                    "${horizonConfig.horizonEnvironment.horizonTrackHost}/" +
                            "${HorizonConfig.EVENT_RESOURCE}/${horizonConfig.tenant}"
            )

            try {
                val envelopMap = envelope.toMap()
                // JSONObject escapes forward slashes as \/, and the replace turns them back into
                // plain slashes in the body.
                val body = JSONObject(envelopMap).toString().replace("\\/", "/")
                logger?.debug(tag, "sending request to horizon: $body")

                val headers = idManager.toMap(user)
                val response = restClient.post(url, REQUEST_CONTENT_TYPE, body, headers)

                metricCollector.addHttpMetric(MetricType.SEND_STATUS, response.code, eventsToSend.size)

                // Any status of 300 or above is treated as a failure and thrown, so the catch
                // below requeues it the same way as a network error.
                if (response.code >= 300) {
                    throw BadResponseCodeException(response.code)
                }


            } catch (e: Exception) {

                // Only IOException gets its own reason; bad status codes and all other exceptions
                // count as send failures.
                val reason = if (e is IOException) MetricReason.REQUEUING_IO_EXCEPTION
                else MetricReason.REQUEUING_SEND_FAILURE
                metricCollector.addMetric(MetricType.REQUEUING_STATUS, reason, eventsToSend.size)
                metricCollector.addHttpMetric(MetricType.SEND_STATUS, -1, eventsToSend.size)
                logger?.error(tag, "Failed to send $envelope. ${e.message}.", e)

                eventsRepository.register(eventsToSend.toTypedArray(), validated = validated)
            }
        }
    }

    private var dispatchNumber: Long = 0L

    private fun increasedDispatchNumber(): Long {

        // The counter resets before incrementing, so after Long.MAX_VALUE the next number is 1 and
        // never goes negative.
        if (Long.MAX_VALUE == dispatchNumber) {
            dispatchNumber = 0L
        }
        dispatchNumber += 1
        return dispatchNumber
    }

    private fun hasAnonymous(): Boolean {
        return idManager.findTokenProvider {
            it.type == TokenType.GLBUID
        } != null
    }

    private fun prepareTicker(ticker: Ticker) {
        ticker.run {
            onTick {
                // Only validated events are checked here. If IDManager is not ready, the tick does
                // nothing and the ticker keeps running, so the next tick tries again.
                if (eventsRepository.hasAvailableActions(true)) {
                    if (idManager.isReady) {
                        logger?.debug(
                                tag,
                                "${eventsRepository.size(validated = true)} events yet to be sent"
                        )
                        doDispatch(validated = true)
                    } else {
                        logger?.warning(tag, "IDManager is not ready")
                    }
                } else {
                    logger?.debug(tag, "Auto stop, there are no events to send")
                    ticker.stop()
                }
            }
            start(horizonConfig.eventsSenderInterval)
        }
    }

    companion object {
        const val REQUEST_CONTENT_TYPE = "application/json"
        private const val tag = "EventBus"
        private const val anonymousTokenName = "Anonymous"
    }
}
