/*
 * Chooses singular or plural Portuguese wording for a year count through the PeriodEnumFunctions
 * companion.
 */
package com.selvoro.portfoliokmmlib.helper.enum_

enum class YearOrYearsPeriod(val value: Int) {
    YEAR(1),
    YEARS(2);

    companion object: PeriodEnumFunctions<YearOrYearsPeriod>  {
        override fun getPeriod(value: Int): String {
            return when (create(value)) {
                YEAR -> "há $value ano"
                YEARS -> "há $value anos"
            }

        }

        override fun create(value: Int): YearOrYearsPeriod {
            // Any value of 1 or less, including 0, maps to YEAR; 2 maps to YEARS, giving "há 2
            // anos".
            return if (value > 1) YEARS else YEAR
        }
    }
}
