/*
 * Close button: subscribe tells each view whether to show it and keeps the view only when isUsed
 * is true. When used, a click runs action and then destroys the player.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.close

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class CloseButton(
        private val isUsed: Boolean = false,
        private val player: PlayerObserver? = null,
        private val action: (() -> Unit)? = null
) : ButtonObservable<CloseUIObserver> {

    private val uiObservers: MutableList<CloseUIObserver> = mutableListOf()

    override fun subscribe(observer: CloseUIObserver) {
        observer.showCloseButton(isUsed)
        if (isUsed) {
            uiObservers.add(observer)
        }
    }

    override fun unsubscribe(observer: CloseUIObserver) {
        if (isUsed) {
            uiObservers.remove(observer)
        }
    }

    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            // The action runs before the player is destroyed, and the video argument is not read
            // here.
            action?.invoke()
            player?.destroy()
        }
    }

}
