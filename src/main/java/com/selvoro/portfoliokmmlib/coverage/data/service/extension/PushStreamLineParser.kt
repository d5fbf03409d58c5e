/*
 * Turns one push-stream text line into a PushStreamRawEvent and hands it to the callback: the text
 * before the first colon picks the event kind and the trimmed rest becomes its value.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service.extension

import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawError
import com.selvoro.portfoliokmmlib.coverage.data.service.response.PushStreamRawEvent

// Splits a "field: value" line; a null or blank line marks the end of an event.
internal fun String?.parsePushStreamLine(onPushStreamRawEvent: (PushStreamRawEvent) -> Unit) {
    // limit = 2 keeps later colons in the value, so "data: a:b" gives key "data" and value "a:b";
    // a line without a colon, such as "foo", gives value "" and ends in InvalidField.
    val (key, value) = this?.takeIf(String::isNotBlank)
        ?.split(":", limit = 2)
        .let { fieldPair ->
            fieldPair?.getOrNull(0)?.trim() to (fieldPair?.getOrNull(1)?.trim() ?: "")
        }

    onPushStreamRawEvent(
        when (key) {
            // The key is null only for a null or blank line; a line starting with a colon has an
            // empty key, so ": ok" becomes Comment("ok").
            null -> PushStreamRawEvent.End
            "" -> PushStreamRawEvent.Comment(value)
            "data" -> PushStreamRawEvent.Data(value)
            "id" -> PushStreamRawEvent.Id(value)
            "retry" -> value.toLongOrNull()
                ?.takeIf { it > 0 }
                ?.let(PushStreamRawEvent::Retry)
                ?: PushStreamRawEvent.Error(PushStreamRawError.InvalidReconnectionTime(value))
            "event" -> PushStreamRawEvent.Event(value)
            else -> PushStreamRawEvent.Error(PushStreamRawError.InvalidField(key, value))
        }
    )
}
