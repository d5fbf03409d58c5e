/*
 * Handles the share control. A click pauses the player and passes the video's id, as a string, to
 * the action. Subscribers are told whether to show the button at all.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.share

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class ShareButton(
    private val isUsed: Boolean = false,
    private val player: PlayerObserver? = null,
    private val action: ((String) -> Unit)? = null
) : ButtonObservable<ShareUIObserver> {

    private var observers = mutableListOf<ShareUIObserver>()

    /**
     * Does nothing unless the button is in use. A null video still pauses the player but skips the
     * action.
     */
    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            player?.pause()
            video?.let { action?.invoke(it.id.toString()) }
        }
    }

    override fun subscribe(observer: ShareUIObserver) {
        observer.showShareButton(isUsed)
        if (isUsed) this.observers.add(observer)
    }

    override fun unsubscribe(observer: ShareUIObserver) {
        if (isUsed) this.observers.remove(observer)
    }

}
