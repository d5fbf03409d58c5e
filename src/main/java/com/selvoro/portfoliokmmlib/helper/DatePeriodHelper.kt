/*
 * Turns an ISO-8601 timestamp string into a short Portuguese "time ago" label by measuring the
 * period from that instant to now in UTC and handing the largest non-zero unit to the matching
 * period enum.
 */
package com.selvoro.portfoliokmmlib.helper

import com.selvoro.portfoliokmmlib.helper.enum_.DaysOrWeeksPeriod
import com.selvoro.portfoliokmmlib.helper.enum_.HourOrHoursPeriod
import com.selvoro.portfoliokmmlib.helper.enum_.MonthOrMonthsPeriod
import com.selvoro.portfoliokmmlib.helper.enum_.NowOrMinutesPeriod
import com.selvoro.portfoliokmmlib.helper.enum_.YearOrYearsPeriod
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toInstant

object DatePeriodHelper {
    fun getUpdatedAgoPeriod(date: String): String {
        val now = Clock.System.now()
        val timeZone = TimeZone.UTC
        // String.toInstant throws on malformed input; periodUntil splits the gap into units where
        // each smaller unit holds only the remainder of the larger ones.
        val datePeriod = date.toInstant().periodUntil(now, timeZone)
        // Units are checked largest first, so 2 days 5 hours yields
        // DaysOrWeeksPeriod.getPeriod(2), and a gap under one minute yields an empty string.
        return when {
            datePeriod.years != 0 -> YearOrYearsPeriod.getPeriod(datePeriod.years)

            datePeriod.months != 0 -> MonthOrMonthsPeriod.getPeriod(datePeriod.months)

            datePeriod.days != 0 -> DaysOrWeeksPeriod.getPeriod(datePeriod.days)

            datePeriod.hours != 0 -> HourOrHoursPeriod.getPeriod(datePeriod.hours)

            datePeriod.minutes != 0 -> NowOrMinutesPeriod.getPeriod(datePeriod.minutes)

            else -> ""
        }


    }
}
