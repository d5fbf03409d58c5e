/*
 * Converts between Date values and dd/MM/yyyy strings in the shared pt-BR locale, adds one year to
 * a date, and compares two dates by calendar day. Each function builds its own SimpleDateFormat or
 * Calendar, so no state is kept between calls. Formatting and parsing errors are logged and
 * reported as a null result instead of being rethrown.
 */
package com.selvoro.nativesdk.core.extension

import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateExtension {

    fun formatDate(date: Date): String? {
        return try {
            val sdf = SimpleDateFormat("dd/MM/yyyy", locale)
            val savedDate = sdf.format(date)
            println("Saved is: $savedDate")

            savedDate
        } catch (e: Exception) {
            Log.e("Data mal formatada",  e.message!!)
            null
        }

    }

    /**
     * Null input returns null without parsing, and a ParseException is logged and also yields
     * null.
     */
    fun parseStringToDate(data: String?): Date? {
        val formatter = SimpleDateFormat("dd/MM/yyyy", locale)

        return try {
            data?.let {
                val date = formatter.parse(it)
                println("Retrivied date from prefs is: $date")

                date
            }
        } catch (e: ParseException) {
            Log.e("Data inválida", e.message!!)
            null
        }
    }

    /**
     * Calendar.add clamps to the last valid day, so 29/02/2024 becomes 28/02/2025.
     */
    fun datePlusOneYear(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.YEAR, 1)
        val nextYear = cal.time
        println("Saved date plus one year is: $nextYear")

        return nextYear
    }

    /**
     * Year, month and day-of-month are read in the default time zone, so any two times on the same
     * calendar date match, while 05/03 and 05/04 do not.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance().apply {
            time = date1
        }

        val calendar2 = Calendar.getInstance().apply {
            time = date2
        }

        val sameYear = calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
        val sameMonth = calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH]
        val sameDay = calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]

        return sameDay && sameMonth && sameYear
    }
}
