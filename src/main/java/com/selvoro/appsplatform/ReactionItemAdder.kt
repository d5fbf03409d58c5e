/*
 * Passes a possibly null URL and the chosen reaction to the fragment's reaction manager through
 * addReactionItem.
 */
package com.selvoro.appsplatform

import com.selvoro.core.reaction.utils.enums.ReactionEnum

class ReactionItemAdder(
        private val fragment: MulticontentFragment
) : Function2<String?, ReactionEnum, Unit> {
    override fun invoke(url: String?, reactEnum: ReactionEnum) {
        fragment.reactionManager.addReactionItem(url, reactEnum)
    }
}
