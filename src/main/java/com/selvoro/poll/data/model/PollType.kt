/*
 * Poll choice modes, single or multiple, each with its string value.
 */
package com.selvoro.poll.data.model

enum class PollType(val value: String) {
    SINGLE("single"),
    MULTIPLE("multiple");

    companion object {
        /**
         * Exact match only; unknown strings throw NoSuchElementException.
         */
        fun fromValue(value: String) = values().first { it.value == value }
    }
}
