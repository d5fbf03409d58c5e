/*
 * Moshi adapter that maps PollType to and from its string value, parsing through
 * PollType.fromValue.
 */
package com.selvoro.poll.data.adapter

import com.selvoro.poll.data.model.PollType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PollTypeAdapter {
    @FromJson
    fun fromJson(value: String): PollType {
        return PollType.fromValue(value)
    }

    @ToJson
    fun toJson(pollType: PollType): String {
        return pollType.value
    }
}
