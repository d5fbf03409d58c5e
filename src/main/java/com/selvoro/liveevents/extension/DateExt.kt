package com.selvoro.liveevents.extension

import com.selvoro.portfoliokmmlib.helper.DatePeriodHelper

/**
 * Passes the receiver to DatePeriodHelper.getUpdatedAgoPeriod and returns its result unchanged.
 */
fun String.getUpdatedAgoPeriod(): String {
    return DatePeriodHelper.getUpdatedAgoPeriod(this)
}
