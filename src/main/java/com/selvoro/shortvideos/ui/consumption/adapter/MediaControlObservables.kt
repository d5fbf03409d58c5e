/*
 * Bundles the optional button observables for volume, share, play/pause, like, call-to-action and
 * close into one value, so the list adapter and each video page holder receive every control
 * source together.
 */
package com.selvoro.shortvideos.ui.consumption.adapter

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.calltoaction.CTAUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.close.CloseUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.like.LikeUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.playpause.PlayPauseUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.share.ShareUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.volume.ui.VolumeUIObserver

/**
 * Any entry may be null; the adapter then skips subscribing holders to that control instead of
 * failing.
 */
data class MediaControlObservables(
    val volume: ButtonObservable<VolumeUIObserver>?,
    val share: ButtonObservable<ShareUIObserver>?,
    val playPause: ButtonObservable<PlayPauseUIObserver>?,
    val like: ButtonObservable<LikeUIObserver>?,
    val ctaButton: ButtonObservable<CTAUIObserver>?,
    val close: ButtonObservable<CloseUIObserver>?
)
