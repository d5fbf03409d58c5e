/*
 * Forwards a reaction click to the reaction manager's tracking, tagged with the fragment's bundled
 * URL, the reaction's description and the fixed label "multicontent".
 */
package com.selvoro.appsplatform

import com.selvoro.core.reaction.utils.enums.ReactionEnum

internal class MulticontentTrackReactionClick(
    private val fragment: MulticontentFragment
) : Function1<ReactionEnum, Unit> {
    override fun invoke(reaction: ReactionEnum) {
        fragment.reactionManager.onTrackingClick(
            fragment.urlFromBundle,
            reaction.description,
            "multicontent",
            reaction
        )
    }
}
