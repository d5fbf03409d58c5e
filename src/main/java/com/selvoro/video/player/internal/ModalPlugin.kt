package com.selvoro.video.player.internal

import android.os.Bundle
import android.view.View
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.plugin.control.modal.Modal
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.core.CorePlugin

/**
 * An entry of the settings modal (audio, subtitles): [view] is its row in the modal's list,
 * [detailView] the screen that opens when the row is tapped.
 */
abstract class ModalPlugin(core: Core, name: String) : CorePlugin(core, name) {
    open val view: View? = null
    open val detailView: View? = null

    val visibility: UIPlugin.Visibility
        get() = if (view?.visibility == View.VISIBLE) UIPlugin.Visibility.VISIBLE else UIPlugin.Visibility.HIDDEN

    fun show() {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    /** Closes this entry's detail screen and goes back to the modal's list. */
    fun closePluginMainView() {
        val bundle = Bundle().apply {
            putSerializable(Modal.pluginViewKey, hashMapOf(Modal.pluginViewKey to detailView))
        }
        core.trigger(InternalEvent.CLOSE_MODAL_PLUGIN.value, bundle)
    }
}
