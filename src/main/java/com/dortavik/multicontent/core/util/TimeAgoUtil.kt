/*
 * Builds one display string for a piece of content: the issue date as day/month/year, then hour, a
 * literal h and minutes, followed by a space and a localized phrase saying how long ago the
 * content was modified. createDate is the only public entry point. It formats the issue date and
 * passes the modification instant, in epoch milliseconds, to getRelationTime. That method measures
 * the gap to the current time, picks a bucket, and has constructText assemble the bucket's text
 * from string resources.
 */
package com.dortavik.multicontent.core.util

import android.content.Context
import com.dortavik.multicontent.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * All members live in the companion of an abstract class, so the class is never instantiated and
 * callers use TimeAgoUtil.createDate directly.
 */
abstract class TimeAgoUtil {
    companion object {

        private const val DATE_PATTERN = "dd/MM/yyyy HH'h'mm"
        /**
         * Thirty days in milliseconds (30 × 86,400,000). Every month boundary and month count
         * below is measured in these fixed blocks.
         */
        private const val AVERAGE_MONTH_IN_MILLIS = 2592000000L
        private const val TIMEZONE = "UTC"

        fun createDate(issued: Date, modified: Date, context: Context): String {
            return formatDate(issued) + " " + getRelationTime(getModifiedTimeInMilli(modified), context)
        }

        /**
         * Elapsed time is now minus modifiedTime, both in epoch milliseconds, so the Calendar's
         * zone does not change the difference. The branches are tested top to bottom and the first
         * match wins, so a boundary value shared by two ranges goes to the earlier one.
         */
        private fun getRelationTime(modifiedTime: Long, context: Context): String {
            var timerToEnd = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE)).timeInMillis - modifiedTime

            return when {
                (timerToEnd > (AVERAGE_MONTH_IN_MILLIS * 2)) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        modificationTime = (timerToEnd / AVERAGE_MONTH_IN_MILLIS).toString(),
                        unitTime = context.getString(R.string.months)
                    )
                }
                (timerToEnd in (AVERAGE_MONTH_IN_MILLIS)..AVERAGE_MONTH_IN_MILLIS * 2) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        unitTime = context.getString(R.string.a_month)
                    )
                }
                (timerToEnd > 14 * (24 * 60 * 60 * 1000) && timerToEnd < AVERAGE_MONTH_IN_MILLIS) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        modificationTime = (timerToEnd / (7 * 24 * 60 * 60 * 1000)).toString(),
                        unitTime = context.getString(R.string.weeks)
                    )
                }
                (timerToEnd in (7 * (24 * 60 * 60 * 1000))..14 * (24 * 60 * 60 * 1000)) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        unitTime = context.getString(R.string.a_week)
                    )
                }
                (timerToEnd > 2 * (24 * 60 * 60 * 1000) && timerToEnd < 7 * (24 * 60 * 60 * 1000)) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        modificationTime = (timerToEnd / (24 * 60 * 60 * 1000)).toString(),
                        unitTime = context.getString(R.string.days)
                    )
                }
                (timerToEnd in (24 * 60 * 60 * 1000)..2 * (24 * 60 * 60 * 1000)) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        unitTime = context.getString(R.string.a_day)
                    )
                }
                (timerToEnd > 2 * (60 * 60 * 1000) && timerToEnd < 24 * (60 * 60 * 1000)) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        modificationTime = (timerToEnd / (60 * 60 * 1000)).toString(),
                        unitTime = context.getString(R.string.hours)
                    )
                }
                (timerToEnd >= 60 * 60 * 1000) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        unitTime = context.getString(R.string.a_hour)
                    )
                }
                (timerToEnd in (2 * (60 * 1000))..( 60 * (60 * 1000))) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        modificationTime = (timerToEnd / (60 * 1000)).toString(),
                        unitTime = context.getString(R.string.minutes)
                    )
                }
                (timerToEnd >= 60 * 1000) -> {
                    constructText(
                        initText = context.getString(R.string.update_at),
                        unitTime = context.getString(R.string.a_minute)
                    )
                }
                else -> {
                    constructText(
                        initText = context.getString(R.string.update),
                        unitTime = context.getString(R.string.update_now)
                    )
                }
            }
        }

        /**
         * With a count, the parts are joined as initText, count, unitTime with single spaces
         * between them; without a count, the count and its space are left out.
         */
        private fun constructText(initText: String, modificationTime: String? = null, unitTime: String): String {
            return modificationTime?.let { "$initText $it $unitTime" } ?: "$initText $unitTime"
        }

        private fun formatDate(date: Date): String {
            // The Calendar only carries the Date's instant back out. SimpleDateFormat is built
            // with no locale or zone argument, so it uses its own defaults.
            return SimpleDateFormat(DATE_PATTERN).format(getCalendarInstance(date).time)
        }

        private fun getModifiedTimeInMilli(date: Date): Long {
            return getCalendarInstance(date).timeInMillis
        }

        private fun getCalendarInstance(date: Date): Calendar {
            return Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone(TIMEZONE)
                time = date
            }
        }
    }
}
