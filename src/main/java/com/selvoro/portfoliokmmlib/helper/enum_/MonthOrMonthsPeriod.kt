/*
 * Chooses singular or plural Portuguese wording for a month count through the PeriodEnumFunctions
 * companion.
 */
package com.selvoro.portfoliokmmlib.helper.enum_

enum class MonthOrMonthsPeriod(val value: Int) {
    MONTH(1),
    MONTHS(2);

    companion object: PeriodEnumFunctions<MonthOrMonthsPeriod>  {
        override fun getPeriod(value: Int): String {
            return when (create(value)) {
                MONTH -> "há $value mês"
                MONTHS -> "há $value meses"
            }
        }

        override fun create(value: Int): MonthOrMonthsPeriod {
            // Any value of 1 or less, including 0, maps to MONTH; 4 maps to MONTHS, giving "há 4
            // meses".
            return if (value > 1) MONTHS else MONTH
        }
    }
}
