package com.selvoro.liveevents.view.components

// No-op callback taking a String, used by addCardPosts.
internal object AddCardPostsStringNoOp : Function1<String, Unit> {
    /**
     * Discards the value; as an object, one instance serves every caller.
     */
    override fun invoke(it: String) {
        return
    }
}
