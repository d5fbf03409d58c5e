/*
 * Chooses singular or plural Portuguese wording for an hour count through the PeriodEnumFunctions
 * companion.
 */
package com.selvoro.portfoliokmmlib.helper.enum_

enum class HourOrHoursPeriod(val value: Int) {
    HOUR(1),
    HOURS(2);

    companion object: PeriodEnumFunctions<HourOrHoursPeriod>  {
        override fun getPeriod(value: Int): String {
            return when (create(value)) {
                HOUR -> "há $value hora"
                HOURS -> "há $value horas"
            }
        }

        override fun create(value: Int): HourOrHoursPeriod {
            // Any value of 1 or less, including 0, maps to HOUR; 3 maps to HOURS, giving "há 3
            // horas".
            return if (value > 1) HOURS else HOUR
        }
    }
}
