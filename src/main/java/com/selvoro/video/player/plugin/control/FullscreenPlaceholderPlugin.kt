package com.selvoro.video.player.plugin.control

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.isBackButtonEnabled
import com.selvoro.video.player.internal.pluginUnless
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl

/**
 * Adds a placeholder element to the bottom-right panel. Its factory is wrapped by pluginUnless
 * with the isBackButtonEnabled option check. The view is inflated lazily on first access and then
 * reused.
 */
internal class FullscreenPlaceholderPlugin(core: Core) : MediaControl.Element(core, name) {

    override val panel = MediaControl.Element.Panel.BOTTOM_RIGHT

    private val viewLazy: View by lazy {
        // With a non-null root, inflate attaches the layout to that root and returns the root. The
        // exposed view is therefore the new LinearLayout wrapping the placeholder layout.
        LayoutInflater.from(applicationContext).inflate(R.layout.placeholder, LinearLayout(applicationContext))
    }

    override val view: View
        get() = viewLazy

    companion object {
        val entry = PluginEntry.Core(name, (::FullscreenPlaceholderPlugin).pluginUnless { it.isBackButtonEnabled() })
        const val name = "fullscreenPlaceholder"
    }
}
