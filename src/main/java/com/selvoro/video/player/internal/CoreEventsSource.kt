package com.selvoro.video.player.internal

import com.selvoro.video.player.base.PlayerEvent

internal abstract class CoreEventsSource {
    // Subclasses may extend the set of core events to listen to
    open fun selectCoreEvents(coreEventsToListen: MutableSet<String>) = coreEventsToListen

    /**
     * Built fresh on every read. It starts from REQUEST_EXIT_PLAYER before subclasses adjust the
     * set.
     */
    internal val coreEvents
        get() = selectCoreEvents(mutableSetOf(PlayerEvent.REQUEST_EXIT_PLAYER.value))
}
