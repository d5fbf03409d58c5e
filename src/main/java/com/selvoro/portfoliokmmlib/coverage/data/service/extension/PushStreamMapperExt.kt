package com.selvoro.portfoliokmmlib.coverage.data.service.extension

import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamEventData
import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawError
import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawEvent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readUTF8Line

suspend inline fun ByteReadChannel.readPushStream(
    onPushStreamEvent: (PushStreamEventData) -> Unit,
    onRetryChanged: (retry: Long) -> Unit
) {
    var pushStreamId: String? = null
    var pushStreamEvent: String? = null
    var pushStreamData: String? = null

    while (!isClosedForRead) {
        // A missing or blank line marks the end of an event
        val line = readUTF8Line().takeUnless { it.isNullOrBlank() }
        // limit = 2 keeps colons inside the value, so "data: a:b" gives prefix "data" and value
        // "a:b". A line without a colon becomes a field with an empty value.
        val fields = line?.split(":", limit = 2)
        val prefix = fields?.getOrNull(0)?.trim()
        val data = fields?.getOrNull(1)?.trim().orEmpty()

        val pushStreamRawEvent: PushStreamRawEvent = when (prefix) {
            // A null prefix only comes from a blank or missing line, including the null read at
            // close, so a final event without a trailing blank line still goes out.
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
                // An event goes out only once a data line was seen. Id and event lines without
                // data carry over to the next blank line.
                if (pushStreamData != null) {
                    onPushStreamEvent.invoke(
                        PushStreamEventData(
                            id = pushStreamId,
                            event = pushStreamEvent,
                            data = pushStreamData
                        )
                    )
                    // Cleared after each dispatch so fields never leak into the next event.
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
                pushStreamData = pushStreamRawEvent.value
            }

            is PushStreamRawEvent.Retry -> {
                onRetryChanged.invoke(
                    pushStreamRawEvent.value
                )
            }

            else -> {}
        }
    }
}
