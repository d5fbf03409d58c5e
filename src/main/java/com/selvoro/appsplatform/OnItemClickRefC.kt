/*
 * Forwards its single string argument unchanged to FeedBaseActivity.onItemClick.
 */
package com.selvoro.appsplatform

class OnItemClickRefC(
    private val activity: FeedBaseActivity
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        activity.onItemClick(p1)
    }
}
