/*
 * Turns a duration in milliseconds into a minute-bucket label using the bounds 0, 1, 2, 3, 4, 5, 7
 * and 10.
 */
package com.selvoro.video.player.internal

internal fun durationRange(durationInMiliSecs: Int): String {
    val durationRangeList =
        listOf(0, 1, 2, 3, 4, 5, 7, 10)

    val duration = (durationInMiliSecs / 60000.0)
    // This picks the first bound that is at or above the duration in minutes. For example, 90000
    // ms is 1.5 minutes, which lands on index 2 and gives "01:01 - 02:00". Zero or negative
    // durations land on index 0 and give "undefined". 700000 ms is past 10 minutes, so no bound
    // matches and the label is "10:01 +".
    val result = durationRangeList.indexOfFirst { range ->
        duration <= range
    }

    return when {
        result == -1 -> {
            durationRangeList.last().let { lastRangeDuration ->
                "$lastRangeDuration:01 +"
            }
        }
        (result == 0) -> {
            "undefined"
        }
        else -> {
            durationRangeList[result - 1].let { previousDuration ->
                previousDuration to durationRangeList[result]
            }.let { range ->
                val (start, end) = range
                "%02d:0%d - %02d:00".format(start, if (result != 0) 1 else 0, end)
            }
        }
    }
}
