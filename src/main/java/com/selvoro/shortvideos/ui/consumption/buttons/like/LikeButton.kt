/*
 * Like button that flips a video's liked state: subscribe shows or hides each view and keeps the
 * view only when isUsed is true. Each click path first updates every subscribed icon, then passes
 * the id as a string and the new state to action.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.like

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class LikeButton(
        private val isUsed: Boolean = false,
        private val action: ((String, Boolean) -> Unit)? = null
) : ButtonObservable<LikeUIObserver> {

    private val observers: MutableList<LikeUIObserver> = mutableListOf()

    override fun subscribe(observer: LikeUIObserver) {
        observer.showLikeButton(isUsed)
        if (isUsed) {
            observers.add(observer)
        }
    }

    override fun unsubscribe(observer: LikeUIObserver) {
        if (isUsed) {
            observers.remove(observer)
        }
    }

    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            video?.run {
                // The current flag decides the path: liked = true leads to unlikeVideo and
                // action(id, false). The flag itself is not written here.
                val liked = liked
                if (liked) {
                    unlikeVideo(this)
                } else if(!liked) {
                    likeVideo(this)
                }
            }
        }
    }

    private fun unlikeVideo(video: ShortVideoVO) {
        observers.forEach { it.showUnLikedIcon() }
        action?.invoke(video.id.toString(), false)
    }

    private fun likeVideo(video: ShortVideoVO) {
        observers.forEach { it.showLikedIcon() }
        action?.invoke(video.id.toString(), true)
    }

}
