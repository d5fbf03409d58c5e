/*
 * Turns a timestamp string, read as UTC, into a relative phrase from string resources such as "3
 * days" or "a week". It also turns a length in milliseconds into a rounded minutes or seconds
 * label. createDate parses the text, converts it to epoch millis and hands it to getRelationTime,
 * which picks the first matching band from months down to "now" and joins a count and a unit
 * through constructText. Null input gives an empty string from both public functions.
 */
package com.selvoro.videocontent.core.util

import android.content.Context
import com.selvoro.videocontent.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal abstract class TimeAgoUtil {
    companion object {

        /**
         * Thirty days, or 2,592,000,000 ms, and months are counted in these fixed blocks.
         */
        private const val AVERAGE_MONTH_IN_MILLIS: Long = 30 * 24 * 60 * 60 * 1000L
        private const val DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ss"
        private const val TIMEZONE: String = "UTC"

        /**
         * Text that does not match DATE_PATTERN makes SimpleDateFormat.parse throw ParseException,
         * and nothing here catches it.
         */
        fun createDate(issued: String?, context: Context) =
            issued?.run { getRelationTime(getModifiedTimeInMilli(setTimeZone(this)), context) }
                ?: ""

        private fun getRelationTime(time: Long, context: Context): String {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE))
            val currentTime = calendar.timeInMillis
            // This is negative when the timestamp is in the future, so such times fall through
            // every band to the final "now" branch, as does anything under a minute.
            val timeDifference = currentTime - time
            val ret: String
            // Bands are checked from largest to smallest and the first match wins. A value on a
            // strict boundary drops to the next branch down, e.g. exactly 2 hours fails the > test
            // and reads as the single-hour string, while 75 days gives 75 / 30 = 2 months.
            when {
                timeDifference > 2L * AVERAGE_MONTH_IN_MILLIS -> {
                    val month = (timeDifference / AVERAGE_MONTH_IN_MILLIS).toString()
                    val months = context.getString(R.string.months)
                    ret = constructText(month, months)
                }
                timeDifference >= AVERAGE_MONTH_IN_MILLIS -> {
                    val ago = context.getString(R.string.a_month)
                    ret = constructText(null, ago)
                }
                timeDifference > 14L * 24 * 60 * 60 * 1000 && timeDifference < AVERAGE_MONTH_IN_MILLIS -> {
                    // Division truncates, e.g. 20 days gives 2 weeks.
                    val weeks = (timeDifference / (7 * 24 * 60 * 60 * 1000L)).toString()
                    val week = context.getString(R.string.weeks)
                    ret = constructText(weeks, week)
                }
                timeDifference >= 7 * 24 * 60 * 60 * 1000L -> {
                    val ago = context.getString(R.string.a_week)
                    ret = constructText(null, ago)
                }
                timeDifference > 2L * 24 * 60 * 60 * 1000 && timeDifference < 7L * 24 * 60 * 60 * 1000 -> {
                    val days = (timeDifference / (24L * 60 * 60 * 1000)).toString()
                    val day = context.getString(R.string.days)
                    ret = constructText(days, day)
                }
                timeDifference >= 24L * 60 * 60 * 1000L -> {
                    val ago = context.getString(R.string.a_day)
                    ret = constructText(null, ago)
                }
                timeDifference > 2L * 60 * 60 * 1000 && timeDifference < 24L * 60 * 60 * 1000 -> {
                    val hours = (timeDifference / (60L * 60 * 1000)).toString()
                    val hour = context.getString(R.string.hours)
                    ret = constructText(hours, hour)
                }
                timeDifference >= 60L * 60 * 1000L -> {
                    val ago = context.getString(R.string.a_hour)
                    ret = constructText(null, ago)
                }
                // Exactly 60 minutes never reaches this branch because the hour branch above
                // catches it, while 30 minutes gives "30" plus the minutes string.
                timeDifference in (2L * 60 * 1000)..(60L * 60 * 1000) -> {
                    val minutes = (timeDifference / (60L * 1000)).toString()
                    val minute = context.getString(R.string.minutes)
                    ret = constructText(minutes, minute)
                }
                timeDifference >= 60L * 1000L -> {
                    val ago = context.getString(R.string.a_minute)
                    ret = constructText(null, ago)
                }
                else -> {
                    val updateNow = context.getString(R.string.update_now)
                    ret = constructText(null, updateNow)
                }
            }
            return ret
        }

        /**
         * Puts a space between the count and the unit when there is a count, e.g. "5" and "days"
         * become "5 days", and a null count yields the unit alone.
         */
        private fun constructText(modificationTime: String?, unitTime: String) =
            modificationTime?.run { "$this $unitTime" }
                ?: unitTime

        private fun getModifiedTimeInMilli(date: Date?): Long {
            val calendar = getCalendarInstance(date)
            return calendar.timeInMillis
        }

        /**
         * A null date returns the current moment, so the difference is about zero and the result
         * is the "now" string. The zone set here does not change timeInMillis, which is the
         * absolute instant.
         */
        private fun getCalendarInstance(date: Date?): Calendar {
            val now = Calendar.getInstance()
            if (date != null) {
                now.timeZone = TimeZone.getTimeZone(TIMEZONE)
                now.time = date
            }
            return now
        }

        private fun setTimeZone(dateString: String): Date? {
            val sdf: SimpleDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone(TIMEZONE)
            return sdf.parse(dateString)
        }

        fun getDuration(timeInMills: Long?, context: Context): String {
            return if (timeInMills == null) "" else {
                // Whole seconds with the remainder dropped, e.g. 91,500 ms gives 91 s.
                val seconds: Long = timeInMills / 1000

                val minutes = seconds / 60
                val remaining = seconds % 60
                // Rounds up only when more than 30 seconds remain, so 91 s (1 min 31 s) becomes 2
                // min while 90 s stays 1 min.
                val tempMinutes = if (remaining > 30) {
                    minutes + 1
                } else {
                    minutes
                }
                when {
                    timeInMills >= 60 * 1000 -> {
                        val min = tempMinutes.toString()
                        val minutesString = context.getString(R.string.min)
                        constructText(min, minutesString)
                    }
                    // Under a minute the seconds are shown without rounding, e.g. 45,000 ms gives
                    // "45" plus the sec string, and below one second the result is empty.
                    timeInMills >= 1000 -> {
                        val sec = seconds.toString()
                        val secondsString = context.getString(R.string.sec)
                        constructText(sec, secondsString)
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
    }
}
