/*
 * Turns a minute count into Portuguese text through the PeriodEnumFunctions companion, treating a
 * single minute as "now".
 */
package com.selvoro.portfoliokmmlib.helper.enum_

enum class NowOrMinutesPeriod(val value: Int) {
    NOW(1),
    MINUTES(2);

    companion object: PeriodEnumFunctions<NowOrMinutesPeriod>  {
        override fun getPeriod(value: Int): String {
            return when (create(value)) {
                NOW -> "agora"
                MINUTES -> "há $value min"
            }
        }

        override fun create(value: Int): NowOrMinutesPeriod {
            // A value of 1 or less yields "agora", so one minute shows as now; 5 gives "há 5 min".
            return if (value > 1) MINUTES else NOW
        }
    }
}
