/*
 * Builds the set of ad-related playback event names to listen to, and subclasses can change it
 * through filterPlaybackEvents.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.PlayerEvent

internal abstract class PlaybackEventFilter {
    /**
     * A new mutable set is built on every call and passed through the hook.
     */
    fun defaultPlaybackEvents(): Set<String> = filterPlaybackEvents(playbackEventsToListen = mutableSetOf(
        PlayerEvent.WILL_PLAY_AD.value,
        PlayerEvent.PLAYING_AD.value,
        PlayerEvent.DFP_DID_REMOVE_AD_CONTENT.value,
        PlayerEvent.DID_COMPLETE_ALL_ADS.value
    ))

    /**
     * By default the set is returned unchanged.
     */
    open fun filterPlaybackEvents(playbackEventsToListen: Set<String>): Set<String> = playbackEventsToListen
}
