/*
 * Maps a text value to QA or PROD; fromValue throws NoSuchElementException when no entry matches.
 */
package com.selvoro.poll.data.model

enum class PollEnvironment(val value: String) {
    QA("QA"),
    PROD("PROD");

    companion object {
        fun fromValue(value: String): PollEnvironment {
            return values().first { it.value == value }
        }
    }
}
