/*
 * Maps poll types to the vote-type strings used in analytics.
 */
package com.selvoro.poll.analytics.events

import com.selvoro.poll.data.model.PollType

enum class VoteType(val value: String) {
    Generic(value = "generico"),
    Single(value = "unico"),
    Multiple(value = "torcida");

    companion object {
        /**
         * SINGLE yields Single.value and MULTIPLE yields Multiple.value, while null or any other
         * type falls back to Generic.value.
         */
        fun fromPollType(type: PollType?): String {
            return when (type) {
                PollType.SINGLE -> Single.value
                PollType.MULTIPLE -> Multiple.value
                else -> Generic.value
            }
        }
    }
}
