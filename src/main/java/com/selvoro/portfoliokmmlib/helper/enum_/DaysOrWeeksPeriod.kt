/*
 * Maps a day count to a Portuguese relative label, reporting 2 to 6 as days and larger counts as
 * whole weeks.
 */
package com.selvoro.portfoliokmmlib.helper.enum_

enum class DaysOrWeeksPeriod(val value: Int) {
    YESTERDAY(1),
    TOMORROW(2),
    WEEK(7),
    WEEKS(14);

    companion object {
        fun getPeriod(days: Int): String {
            return when (create(days)) {
                YESTERDAY -> "ontem"
                TOMORROW -> "há $days dias"
                // floorDiv(7) turns days into whole weeks: 10 days gives "há 1 semana", 20 days
                // falls under WEEKS as "há 2 semanas".
                WEEK -> "há ${days.floorDiv(7)} semana"
                WEEKS -> "há ${days.floorDiv(7)} semanas"
            }
        }

        /**
         * Any day outside 1 to 13, including 0 and negatives, lands in WEEKS.
         */
        private fun create(day: Int): DaysOrWeeksPeriod {
            return when (day) {
                1 -> YESTERDAY
                in 2..6 -> TOMORROW
                in 7..13 -> WEEK
                else -> WEEKS
            }
        }
    }
}
