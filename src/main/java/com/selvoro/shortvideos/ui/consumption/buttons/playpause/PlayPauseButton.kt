/*
 * Toggles playback: subscribe shows or hides each view and keeps the view only when isUsed is
 * true, which is the default here. When used, a click runs action, asks the player whether it is
 * playing, then pauses or plays and sets every observer's icon to match.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.playpause

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class PlayPauseButton(
        private val isUsed: Boolean = true,
        private val player: PlayerObserver? = null,
        private val action: (() -> Unit)? = null
) : ButtonObservable<PlayPauseUIObserver> {

    private val observers: MutableList<PlayPauseUIObserver> = mutableListOf()

    override fun subscribe(observer: PlayPauseUIObserver) {
        observer.showPlayPauseButton(isUsed)
        if (isUsed) {
            observers.add(observer)
        }
    }

    override fun unsubscribe(observer: PlayPauseUIObserver) {
        if (isUsed) {
            observers.remove(observer)
        }
    }

    private fun playVideo() {
        player?.play()
        observers.forEach {
            it.showPlayIcon()
        }
    }

    private fun pauseVideo() {
        player?.pause()
        observers.forEach {
            it.showPauseIcon()
        }
    }

    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            action?.invoke()
            // A null player counts as not playing, so the click goes to playVideo, which then only
            // updates the icons.
            if (player?.isPlaying() == true) {
                pauseVideo()
            } else {
                playVideo()
            }
        }
    }

}
