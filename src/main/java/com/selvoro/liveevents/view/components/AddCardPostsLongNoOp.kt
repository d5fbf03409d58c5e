package com.selvoro.liveevents.view.components

// No-op callback taking a Long, used by addCardPosts.
internal object AddCardPostsLongNoOp : Function1<Long, Unit> {
    /**
     * Discards the value; as an object, one instance serves every caller.
     */
    override fun invoke(it: Long) {
        return
    }
}
