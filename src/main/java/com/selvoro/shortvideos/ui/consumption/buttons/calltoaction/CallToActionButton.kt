/*
 * Call-to-action button: subscribe tells each view whether to show it and keeps the view only when
 * isUsed is true. When used, a click pauses playback and hands the video's ctaURL to action.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.calltoaction

import android.net.Uri
import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class CallToActionButton(
        private val isUsed: Boolean = false,
        private val player: PlayerObserver? = null,
        private val action: ((Uri) -> Unit)? = null
) : ButtonObservable<CTAUIObserver> {

    private val uiObservers: MutableList<CTAUIObserver> = mutableListOf()

    override fun subscribe(observer: CTAUIObserver) {
        observer.showCtaButton(isUsed)
        if (isUsed) {
            uiObservers.add(observer)
        }
    }

    override fun unsubscribe(observer: CTAUIObserver) {
        if (isUsed) {
            uiObservers.remove(observer)
        }
    }

    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            // The pause happens first; a null video, ctaURL or action then skips the link, but the
            // pause has still taken place.
            player?.pause()
            video?.ctaURL?.run { action?.invoke(this) }
        }
    }

}
