/*
 * Turns UTC timestamps into Portuguese relative-time labels and formats millisecond durations.
 * createDate parses the string in setTimeZone and converts it to epoch millis through
 * getCalendarInstance. getRelationTime then compares that value with the current time and picks
 * one unit, and constructText joins an optional count with the unit label. getDuration works on
 * its own from a raw length in milliseconds.
 */
package com.selvoro.architecture

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class TimeAgoUtil {

    companion object {
        /**
         * This is 30 days in milliseconds (30 × 86,400,000); month counts are whole multiples of
         * it.
         */
        private const val AVERAGE_MONTH_IN_MILLIS = 2592000000L
        /**
         * The input must begin with this layout, or parse throws ParseException.
         */
        private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

        /**
         * Null input yields an empty string; input that does not match DATE_PATTERN throws from
         * setTimeZone.
         */
        fun createDate(issued: String?): String {
            return if (issued != null) {
                issued.run {
                    val modificationTimeInMilli = getModifiedTimeInMilli(setTimeZone(issued))
                    getRelationTime(modificationTimeInMilli)
                }
            } else {
                ""
            }
        }

        private fun getRelationTime(timeInMilli: Long): String {
            // timeInMillis is epoch-based, so setting the UTC zone does not change the value
            // compared here.
            val currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val diff = currentTime - timeInMilli

            // Branches are checked top-down with integer division. For example, 15 days is over
            // two weeks and gives a count of 2 with "semanas", while 10 days gives "uma semana".
            // Exactly two days, weeks, hours or months gets the singular label, but exactly two
            // minutes gives "2 minutos".
            return when {
                diff > AVERAGE_MONTH_IN_MILLIS * 2 -> {
                    constructText((diff / AVERAGE_MONTH_IN_MILLIS).toString(), "meses")
                }
                diff >= AVERAGE_MONTH_IN_MILLIS -> {
                    constructText(unitTime = "um mês")
                }
                diff > DateUtils.WEEK_IN_MILLIS * 2 && diff < AVERAGE_MONTH_IN_MILLIS -> {
                    constructText((diff / DateUtils.WEEK_IN_MILLIS).toString(), "semanas")
                }
                diff >= DateUtils.WEEK_IN_MILLIS -> {
                    constructText(unitTime = "uma semana")
                }
                diff > DateUtils.DAY_IN_MILLIS * 2 && diff < DateUtils.WEEK_IN_MILLIS -> {
                    constructText((diff / DateUtils.DAY_IN_MILLIS).toString(), "dias")
                }
                diff >= DateUtils.DAY_IN_MILLIS -> {
                    constructText(unitTime = "um dia")
                }
                diff > DateUtils.HOUR_IN_MILLIS * 2 && diff < DateUtils.DAY_IN_MILLIS -> {
                    constructText((diff / DateUtils.HOUR_IN_MILLIS).toString(), "horas")
                }
                diff >= DateUtils.HOUR_IN_MILLIS -> {
                    constructText(unitTime = "uma hora")
                }
                diff >= DateUtils.MINUTE_IN_MILLIS * 2 && diff < DateUtils.HOUR_IN_MILLIS -> {
                    constructText((diff / DateUtils.MINUTE_IN_MILLIS).toString(), "minutos")
                }
                diff >= DateUtils.MINUTE_IN_MILLIS -> {
                    constructText(unitTime = "um minuto")
                }
                else -> {
                    constructText(unitTime = "Agora mesmo ")
                }
            }
        }

        /**
         * With no count, the label is returned alone; otherwise the count and label are joined by
         * one space.
         */
        private fun constructText(modificationTime: String? = null, unitTime: String): String =
                if (modificationTime != null) {
                    "$modificationTime $unitTime"
                } else {
                    unitTime
                }

        private fun getModifiedTimeInMilli(date: Date): Long {
            return getCalendarInstance(date).timeInMillis
        }

        private fun getCalendarInstance(date: Date?): Calendar = run {
            val currentDateTime = Calendar.getInstance()

            date?.let {
                val timeZone = TimeZone.getTimeZone("UTC")
                currentDateTime.timeZone = timeZone
                currentDateTime.time = it
            }
            currentDateTime
        }

        /**
         * The string is read as UTC wall time whatever the device zone is.
         */
        private fun setTimeZone(dateString: String): Date {
            return SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(dateString)
        }

        /**
         * Null input or input under one second returns an empty string. Minutes round up when the
         * leftover seconds exceed 30: 95,000 ms is 95 s, which is 1 min plus 35 s, giving a count
         * of 2.
         */
        fun getDuration(timeInMills: Long?): String {
            if (timeInMills != null) {
                val timeInSeconds = timeInMills / DateUtils.SECOND_IN_MILLIS
                var mins = timeInSeconds / 60
                mins += if (timeInSeconds % 60 > 30) 1 else 0
                return when {
                    timeInMills >= DateUtils.MINUTE_IN_MILLIS -> {
                        constructText(mins.toString(), " min")
                    }
                    timeInMills >= DateUtils.SECOND_IN_MILLIS -> {
                        constructText(timeInSeconds.toString(), " sec")
                    }
                    else -> ""
                }
            }
            return ""
        }
    }

}
