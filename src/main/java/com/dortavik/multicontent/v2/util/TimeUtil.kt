/*
 * Turns two UTC timestamp strings into one display line: the first becomes a day/month/year
 * hour-and-minute date, the second a Portuguese "updated ago" phrase measured against the current
 * clock. createDate is the only public entry; it parses both strings with setTimeZone, formats the
 * first with formatDate, and passes the second through getModifiedTimeInMilli to getRelationTime.
 * getRelationTime picks a unit and builds the phrase with constructText. Everything lives in the
 * companion object, so callers go through the class name and no mutable state is shared.
 */
package com.dortavik.multicontent.v2.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Abstract and without members of its own, so it cannot be instantiated directly; only its
 * companion functions are used.
 */
abstract class TimeUtil {

    companion object {
        /**
         * Thirty days in milliseconds, 2,592,000,000; month counts divide by this, so 75 days
         * yields 2.
         */
        private const val AVERAGE_MONTH_IN_MILLIS = 30L * 24L * 3_600L * 1_000L
        private const val DATE_PATTERN = "dd/MM/yyyy HH'h'mm"
        private const val DATE_PATTERN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S'Z'"
        private const val MONTHS = " meses"
        private const val WEEKS = " semanas"
        private const val DAYS = " dias"
        private const val HOURS = " horas"
        private const val MINUTES = " minutos"
        private const val A_MONTH = " um mês"
        private const val A_WEEK = " uma semana"
        private const val A_DAY = " um dia"
        private const val A_HOUR = " uma hora"
        private const val A_MINUTE = " um minuto"
        private const val RIGHT_NOW = " agora mesmo"
        private const val UPDATED = " •  Atualizado há"
        private const val TIMEZONE = "UTC"

        /**
         * The result is the formatted issued date, a space, then the relative phrase; a string
         * that fails both parse patterns throws out of this call.
         */
        fun createDate(issued: String, modified: String): String {
            val formattedDate = formatDate(setTimeZone(issued))
            val postModified = getRelationTime(getModifiedTimeInMilli(setTimeZone(modified)))

            return "$formattedDate $postModified"
        }

        /**
         * Branches are checked from the largest span down, so each later range only sees smaller
         * differences. Spans above twice a unit (two minutes or more for minutes) show a truncated
         * count, and from one unit up to twice it they show the singular phrase. A modified time
         * in the future gives a negative difference and lands on RIGHT_NOW.
         */
        private fun getRelationTime(updatedTime: Long): String {

            // Epoch milliseconds; the UTC zone affects calendar fields, not this value.
            val nowTime = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE)).timeInMillis
            val timeDifference = nowTime - updatedTime

            return when {
                // Example: 75 days is over 60, and 75 / 30 truncates to 2, giving "2 meses".
                timeDifference > AVERAGE_MONTH_IN_MILLIS * 2L -> {
                    constructText(
                        initText = UPDATED,
                        modificationTime = (timeDifference / AVERAGE_MONTH_IN_MILLIS).toString(),
                        unitTime = MONTHS,
                    )
                }

                // Covers 30 to 60 days inclusive, so exactly 60 days still reads as one month.
                timeDifference >= AVERAGE_MONTH_IN_MILLIS -> {
                    constructText(initText = UPDATED, unitTime = A_MONTH)
                }

                // The upper bound is already ensured by the branch above. Example: 20 days / 7
                // truncates to 2 weeks, and 15 days also shows 2.
                timeDifference > 14L * 24L * 3_600L * 1_000L && timeDifference < AVERAGE_MONTH_IN_MILLIS -> {
                    constructText(
                        initText = UPDATED,
                        modificationTime = (timeDifference / (7L * 24L * 3_600L * 1_000L)).toString(),
                        unitTime = WEEKS,
                    )
                }

                timeDifference >= 7L * 24L * 3_600L * 1_000L -> {
                    constructText(initText = UPDATED, unitTime = A_WEEK)
                }

                // Example: 3 days is 259,200,000 ms; dividing by 86,400,000 gives 3.
                timeDifference > 2L * 24L * 3_600L * 1_000L && timeDifference < 7L * 24L * 3_600L * 1_000L -> {
                    constructText(
                        initText = UPDATED,
                        modificationTime = (timeDifference / (24L * 3_600L * 1_000L)).toString(),
                        unitTime = DAYS,
                    )
                }

                timeDifference >= 24L * 3_600L * 1_000L -> {
                    constructText(initText = UPDATED, unitTime = A_DAY)
                }

                // Example: 5.5 hours truncates to 5.
                timeDifference > 2L * 3_600L * 1_000L && timeDifference < 24L * 3_600L * 1_000L -> {
                    constructText(
                        initText = UPDATED,
                        modificationTime = (timeDifference / (3_600L * 1_000L)).toString(),
                        unitTime = HOURS,
                    )
                }

                timeDifference >= 3_600L * 1_000L -> {
                    constructText(initText = UPDATED, unitTime = A_HOUR)
                }

                // Unlike the other counted units, this lower bound is inclusive, so exactly 2
                // minutes gives a count of 2.
                timeDifference >= 2L * 60L * 1_000L && timeDifference < 3_600L * 1_000L -> {
                    constructText(
                        initText = UPDATED,
                        modificationTime = (timeDifference / (60L * 1_000L)).toString(),
                        unitTime = MINUTES,
                    )
                }

                // Covers 60 seconds up to just under 2 minutes; anything under a minute, including
                // negative differences, falls to the else.
                timeDifference >= 60L * 1_000L -> constructText(initText = UPDATED, unitTime = A_MINUTE)
                else -> constructText(initText = UPDATED, unitTime = RIGHT_NOW)
            }
        }

        /**
         * Joins the parts with single spaces and leaves out the count when it is null, as in the
         * singular branches.
         */
        private fun constructText(
            initText: String,
            modificationTime: String? = null,
            unitTime: String
        ): String {
            return if (modificationTime != null) {
                "$initText $modificationTime $unitTime"
            } else {
                "$initText $unitTime"
            }
        }

        /**
         * The output has the shape dd/MM/yyyy, then hours, a literal h and minutes.
         */
        private fun formatDate(date: Date): String {
            val simpleDateFormat = SimpleDateFormat(DATE_PATTERN)
            val calendar = getCalendarInstance(date)

            return simpleDateFormat.format(calendar.time)
        }

        /**
         * Epoch millis of the parsed date; the calendar round trip does not change the instant.
         */
        private fun getModifiedTimeInMilli(date: Date): Long {
            val calendar = getCalendarInstance(date)
            return calendar.timeInMillis
        }

        /**
         * Creates a fresh Calendar on each call, set to UTC and to the given instant.
         */
        private fun getCalendarInstance(date: Date): Calendar {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone(TIMEZONE)
            calendar.time = date
            return calendar
        }

        /**
         * Parses the string as UTC, first with a fractional-seconds field and, on any exception,
         * again without it; a string matching neither pattern throws ParseException to the caller.
         */
        private fun setTimeZone(dateString: String): Date {
            return try {
                val format = SimpleDateFormat(DATE_PATTERN_FORMAT)
                format.timeZone = TimeZone.getTimeZone(TIMEZONE)
                format.parse(dateString)
            } catch (exception: Exception) {
                val leastSignificantType = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                leastSignificantType.timeZone = TimeZone.getTimeZone(TIMEZONE)
                leastSignificantType.parse(dateString)
            }
        }
    }
}
