/*
 * Player contract for the short-video screen, combining PlayerObserver controls with PlayerActions
 * event callbacks. The shown implementation needs initialize before the other calls act, then
 * loads media with changeMedia, exposes the view through getFragment and releases it with destroy.
 */
package com.selvoro.shortvideos.ui.consumption.player

import android.content.Context
import androidx.fragment.app.Fragment
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.consumption.components.progressbar.PlayerActions

interface ShortzPlayer : PlayerObserver, PlayerActions {
    fun initialize(context: Context?)
    fun changeMedia(id: String, onSuccess: () -> Unit, onError: () -> Unit)
    fun refresh()
    fun getFragment(): Fragment
    override fun destroy()
    fun getState(): PlayerState
    override fun play()
    override fun pause()
    override fun onComplete(callback: () -> Unit)
}
