/*
 * Parses ISO-style timestamps into Calendar objects and formats parts of them. Every formatter
 * returns an empty string for a null calendar.
 */
package com.selvoro.draftjssdk.datatypeslocal.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getCalendarByDate(str: String): Calendar? {
    return try {
        val defaultLocale = Locale.getDefault()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", defaultLocale)
        // A trailing "Z" becomes "+0000", so a value ending in "05.123Z" parses at offset zero.
        val date = sdf.parse(str.replace(Regex("Z$"), "+0000"))
        Calendar.getInstance().apply { time = date }
    } catch (e: Exception) {
        null
    }
}

fun getMonthName(calendar: Calendar?): String {
    // Names are given in Brazilian Portuguese, whatever the default locale is.
    return calendar?.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale("pt", "BR")) ?: ""
}

fun getDayWeekName(calendar: Calendar?): String {
    return calendar?.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale("pt", "BR"))
        ?: ""
}

fun getDayWithTwoDigits(calendar: Calendar?): String {
    if (calendar != null) {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Single digits are padded, so day 7 gives "07".
        return if (day < 10) {
            "0$day"
        } else {
            "$day"
        }
    }
    return ""
}
