/*
 * Converts an ISO-8601 timestamp to epoch seconds rounded to the nearest multiple of 20.
 */
package com.selvoro.portfoliokmmlib.helper

import kotlinx.datetime.toInstant

object TimestampHelper {

    private const val TIMESTAMP_MULTIPLE_OF = 20

    fun getTimeStamp(date: String): Long {
        val timestamp = date.toInstant().epochSeconds + 10
        // Adding 10 before dropping the remainder rounds half up: 1009 becomes 1000, 1010 becomes
        // 1020.
        return timestamp - timestamp % TIMESTAMP_MULTIPLE_OF
    }

}
