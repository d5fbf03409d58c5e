/*
 * Poll status constants, each paired with its string value.
 */
package com.selvoro.poll.data.model

enum class PollStatus(val value: String) {
    EM_ANDAMENTO("em-andamento"),
    ENCERRADO("encerrado");

    companion object {
        /**
         * Throws NoSuchElementException when no constant's value matches exactly.
         */
        fun fromValue(value: String) = values().first { it.value == value }
    }
}
