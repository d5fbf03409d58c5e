/*
 * Builds the base set of event names to listen to, one player event plus three core events, and
 * passes it through an overridable filter.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.PlayerEvent

import io.meltaria.player.base.Event

abstract class DefaultEventsProvider {

    fun defaultEventsToListen(): Set<String> {
        return selectEventsToListen(
            mutableSetOf(
                PlayerEvent.AUTHORIZED.value,

                Event.DID_UPDATE_POSTER.value,
                Event.REQUEST_POSTER_UPDATE.value,

                Event.PLAYBACK_NOT_SUPPORTED.value,
            ),
        )
    }

    /**
     * Override to add or drop names; the default returns the set unchanged.
     */
    open fun selectEventsToListen(
        coreEventsToListen: Set<String>,
    ): Set<String> = coreEventsToListen
}
