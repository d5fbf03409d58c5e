/*
 * Companion contract: create picks an entry for a count, getPeriod renders its label.
 */
package com.selvoro.portfoliokmmlib.helper.enum_

interface PeriodEnumFunctions<T> {
    fun getPeriod(value: Int): String
    fun create(value: Int): T
}
