/*
 * Forwards its string argument unchanged to the activity's onCoberturaClick handler.
 */
package com.selvoro.appsplatform

class CoberturaClickRef(private val activity: FeedBaseActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        activity.onCoberturaClick(p1)
    }
}
