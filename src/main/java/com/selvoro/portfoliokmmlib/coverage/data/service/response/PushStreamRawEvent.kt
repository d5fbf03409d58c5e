package com.selvoro.portfoliokmmlib.coverage.data.service.response

/**
 * One line of a server-sent event stream: a field ("id", "event", "data", "retry"), a comment,
 * the blank line that ends an event, or a line that could not be read.
 */
internal sealed class PushStreamRawEvent {
    object End : PushStreamRawEvent()
    data class Comment(val value: String) : PushStreamRawEvent()
    data class Id(val value: String) : PushStreamRawEvent()
    data class Event(val value: String) : PushStreamRawEvent()
    data class Data(val value: String) : PushStreamRawEvent()
    data class Retry(val value: Long) : PushStreamRawEvent()
    data class Error(val error: PushStreamRawError) : PushStreamRawEvent()
}
