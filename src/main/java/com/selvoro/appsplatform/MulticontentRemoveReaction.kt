/*
 * Adapts a one-string callback into a removeReactionItem call on the fragment's reaction manager.
 */
package com.selvoro.appsplatform

internal class MulticontentRemoveReaction(
    private val fragment: MulticontentFragment
) : Function1<String, Unit> {
    override fun invoke(item: String) {
        fragment.reactionManager.removeReactionItem(item)
    }
}
