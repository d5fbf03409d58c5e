package com.selvoro.liveevents.view.components

// Second no-op callback taking a String, used by addCardPosts.
internal object AddCardPostsOtherStringNoOp : Function1<String, Unit> {
    /**
     * Discards the value; kept as a separate object from the other String no-op.
     */
    override fun invoke(it: String) {
        return
    }
}
