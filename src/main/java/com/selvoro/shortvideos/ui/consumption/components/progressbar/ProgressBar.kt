/*
 * Drives a progress bar UI from player events. On subscribe the observer is first told whether the
 * bar is used on this page. Only when isUsed is true are the player callbacks wired to its start,
 * resume, pause and restart methods and the observer kept in the list that unsubscribe removes it
 * from.
 */
package com.selvoro.shortvideos.ui.consumption.components.progressbar

import com.selvoro.shortvideos.ui.consumption.components.AnimationObservable

class ProgressBar(
    private val isUsed: Boolean = true,
    private val playerActions: PlayerActions
) : AnimationObservable<ProgressBarUiObserver> {
    private val observers: MutableList<ProgressBarUiObserver> = mutableListOf()

    override fun subscribe(observer: ProgressBarUiObserver) {
        observer.showProgressBar(isUsed)

        if (isUsed) {
            playerActions.apply {
                onPlaying { observer.resumeProgressBar() }
                onLoop { observer.restartProgressBar() }
                onPaused { observer.pauseProgressBar() }
                onReady { observer.startProgressBar(it) }
            }

            observers.add(observer)
        }
    }

    override fun unsubscribe(observer: ProgressBarUiObserver) {
        if (isUsed) {
            observers.remove(observer)
        }
    }
}
