/*
 * Checks a birthdate string in stages and signals each failure by throwing a distinct exception.
 * validate parses the text with the formatter, checks its year against minBirthdate, then compares
 * an age taken from the current clock with the optional bounds; the first failing stage throws and
 * ends the call.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

import com.selvoro.globoid.connect.core.util.DateParser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Parsing uses formatter alone, and dateFormat only shapes the default formatter, so when a caller
 * passes its own formatter, dateFormat has no effect.
 */
class BirthdateValidator(
    private val minAge: Int? = null,
    private val maxAge: Int? = null,
    private val minBirthdate: String = "1900-01-01T00:00:00Z",
    private val dateFormat: String = "dd/MM/yyyy",
    private val formatter: SimpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
) {
    @Throws(
        InvalidBirthdateException::class,
        MaxAgeBirthdateException::class,
        MinAgeBirthdateException::class,
        MinBirthdateException::class,
        RequiredBirthdateException::class,
        ParseException::class
    )
    /**
     * Age bounds are inclusive: with minAge 18, an age of 18 passes and 17 throws
     * MinAgeBirthdateException. A null bound skips its check.
     */
    fun validate(birthdate: String) {
        if (birthdate.isEmpty()) {
            throw RequiredBirthdateException()
        }
        parseToDate(birthdate)?.let {
            if (!isValidYear(it)) {
                throw MinBirthdateException()
            }
            val age = getAge(it)
            if (minAge != null && age < minAge) {
                throw MinAgeBirthdateException()
            }
            if (maxAge != null && age > maxAge) {
                throw MaxAgeBirthdateException()
            }
        }
    }

    /**
     * Compares years only, and strictly, so a birthdate in minBirthdate's own year fails.
     * minBirthdate is parsed again on each call.
     */
    @Throws(ParseException::class)
    private fun isValidYear(birthdate: Date): Boolean {
        val minBirthday = Calendar.getInstance().apply {
            time = DateParser.toDate(minBirthdate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        }
        val minBirthdayYear = minBirthday.get(Calendar.YEAR)
        val userBirthday = Calendar.getInstance().apply { time = birthdate }
        return minBirthdayYear < userBirthday.get(Calendar.YEAR)
    }

    private fun getAge(birthdate: Date): Int {
        val current = Calendar.getInstance()
        val dob = Calendar.getInstance()
        dob.time = birthdate
        val year = current[Calendar.YEAR] - dob[Calendar.YEAR]
        // Compare month and day so leap years do not shift the birthday
        val birthdayNotReached = current[Calendar.MONTH] < dob[Calendar.MONTH] ||
            (current[Calendar.MONTH] == dob[Calendar.MONTH] &&
                current[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])
        // Example: born in June and checked in March thirty years later gives year 30, but the
        // birthday is not reached yet, so the age is 29.
        return if (birthdayNotReached) year - 1 else year
    }

    @Throws(InvalidBirthdateException::class)
    private fun parseToDate(birthdate: String): Date? {
        try {
            // Strict parsing makes out-of-range fields such as day 32 fail instead of rolling over
            // into the next month.
            formatter.isLenient = false
            return formatter.parse(birthdate)
        } catch (e: ParseException) {
            throw InvalidBirthdateException()
        }
    }
}
