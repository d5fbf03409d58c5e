/*
 * Reads a server-sent event stream over Ktor and turns it into a Flow of decoded entities. The
 * HttpClient extension runs a reconnect loop. Each pass sends a GET with an event-stream Accept
 * header and, once known, the last event id, then hands the response body to the channel parser.
 * The parser classifies each line by field name and gathers id, event and data until a blank or
 * missing line, then calls back with the finished event. Both callbacks write into the loop's
 * locals, so the next connection reuses the latest id and delay.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service.extension

import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamEventData
import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawError
import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawEvent
import com.selvoro.portfoliokmmlib.coverage.data.service.PushStreamSerializer
import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readUTF8Line
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.Json

/**
 * Wait before reconnecting, in milliseconds, until the server sends a valid retry value.
 */
private const val DEFAULT_RETRY_MILLIS = 3000L

/**
 * Unknown JSON keys are skipped instead of failing the decode. Events whose data still fails to
 * decode are dropped by runCatching, but their id is recorded first.
 */
private val pushStreamJson = Json { ignoreUnknownKeys = true }

/**
 * Opens the event stream at host + path and emits each event's data decoded by
 * PushStreamSerializer. When the stream ends or fails, it connects again after the last retry
 * time the server sent, with the last event id seen, until the flow's collector or the client is
 * cancelled.
 */
internal fun HttpClient.readPushStream(host: String, path: String): Flow<PushStreamEntity> = channelFlow {
    // Set by onRetryChanged during a read and kept across reconnects.
    var retryMillis = DEFAULT_RETRY_MILLIS
    // Null until an event carrying an id arrives. Events without an id keep the previous value.
    var lastEventId: String? = null
    // Cancelling either the flow's scope or the client's scope ends the loop.
    while (isActive && this@readPushStream.isActive) {
        try {
            prepareGet(host + path) {
                header(HttpHeaders.Accept, "text/event-stream")
                // The header is left out on the first connection.
                lastEventId?.let { header("Last-Event-ID", it) }
            }.execute { response ->
                response.bodyAsChannel().readPushStream(
                    onPushStreamEvent = { event ->
                        event.id?.let { lastEventId = it }
                        runCatching { pushStreamJson.decodeFromString(PushStreamSerializer, event.data) }
                            .onSuccess { send(it) }
                    },
                    onRetryChanged = { retryMillis = it }
                )
            }
        } catch (error: CancellationException) {
            // While the flow is still active, a cancellation is treated like a dropped connection
            // and retried.
            if (!isActive) throw error
        } catch (error: Throwable) {
            // a dropped or refused connection is retried below
        }
        // If the server sent "retry: 5000", later reconnects wait 5 seconds. Otherwise they wait 3
        // seconds.
        if (isActive && this@readPushStream.isActive) delay(retryMillis)
    }
}

/**
 * Because the function is inline, the callbacks can call suspend functions such as send in the
 * caller.
 */
internal suspend inline fun ByteReadChannel.readPushStream(
    onPushStreamEvent: (PushStreamEventData) -> Unit,
    onRetryChanged: (retry: Long) -> Unit
) {
    // Buffers for the event being built. They are cleared after each dispatch.
    var pushStreamId: String? = null
    var pushStreamEvent: String? = null
    var pushStreamData: String? = null

    while (!isClosedForRead) {
        // A missing or blank line marks the end of an event
        val line = readUTF8Line().takeUnless { it.isNullOrBlank() }
        // With limit 2, colons inside the value are kept. "data: {\"a\":1}" gives prefix "data"
        // and value {"a":1}. A line with no colon becomes a prefix with an empty value.
        val fields = line?.split(":", limit = 2)
        val prefix = fields?.getOrNull(0)?.trim()
        val data = fields?.getOrNull(1)?.trim().orEmpty()

        // A line that starts with a colon has an empty prefix and becomes a comment. A retry value
        // of zero, a negative number or text becomes an error and is ignored below.
        val pushStreamRawEvent: PushStreamRawEvent = when (prefix) {
            null -> PushStreamRawEvent.End
            "" -> PushStreamRawEvent.Comment(data)
            "id" -> PushStreamRawEvent.Id(data)
            "data" -> PushStreamRawEvent.Data(data)
            "event" -> PushStreamRawEvent.Event(data)
            "retry" -> data.toLongOrNull()?.takeIf { it > 0 }?.let { time ->
                PushStreamRawEvent.Retry(
                    value = time
                )
            } ?: PushStreamRawEvent.Error(PushStreamRawError.InvalidReconnectionTime(data))

            else -> PushStreamRawEvent.Error(PushStreamRawError.InvalidField(prefix, data))
        }

        println("onPushStreamRawEvent ################# $pushStreamRawEvent")
        when (pushStreamRawEvent) {
            PushStreamRawEvent.End -> {
                // If an End arrives with no data lines, nothing is sent, and the buffered id and
                // event carry over to the next event.
                if (pushStreamData != null) {
                    onPushStreamEvent.invoke(
                        PushStreamEventData(
                            id = pushStreamId,
                            event = pushStreamEvent,
                            data = pushStreamData
                        )
                    )
                    pushStreamId = null
                    pushStreamEvent = null
                    pushStreamData = null
                }
            }

            is PushStreamRawEvent.Id -> {
                pushStreamId = pushStreamRawEvent.value
            }

            is PushStreamRawEvent.Event -> {
                pushStreamEvent = pushStreamRawEvent.value
            }

            is PushStreamRawEvent.Data -> {
                // Several data lines are joined with newlines: "data: a" then "data: b" give
                // "a\nb".
                pushStreamData = pushStreamData?.let { it + "\n" + pushStreamRawEvent.value }
                    ?: pushStreamRawEvent.value
            }

            is PushStreamRawEvent.Retry -> {
                // A retry takes effect at once and does not wait for End.
                onRetryChanged.invoke(
                    pushStreamRawEvent.value
                )
            }

            else -> {}
        }
    }
}
