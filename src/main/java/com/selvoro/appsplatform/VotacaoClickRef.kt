/*
 * Forwards its string argument unchanged to the activity's onVotacaoClick handler.
 */
package com.selvoro.appsplatform

class VotacaoClickRef(private val activity: FeedBaseActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        activity.onVotacaoClick(p1)
    }
}
