/*
 * Converts between strings and Dates with a caller-given pattern, always in UTC and Locale.ROOT,
 * so the output does not change with the device's zone or language.
 */
package com.selvoro.globoid.connect.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Reads and writes dates in a given pattern (UTC). */
object DateParser {
    fun toDate(value: String, pattern: String): Date =
        formatter(pattern).parse(value) ?: throw IllegalArgumentException("invalid date: $value")

    fun toString(date: Date, pattern: String): String = formatter(pattern).format(date)

    /**
     * A new formatter is made on each call, so SimpleDateFormat, which is not thread-safe, is
     * never shared between threads.
     */
    private fun formatter(pattern: String) =
        SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
