/*
 * Supplies a fullscreen button with its own drawable. It is registered under the base
 * FullscreenButton name, and its constructor is gated by a check on the options.
 */
package com.selvoro.video.player.plugin.control

import com.selvoro.video.player.R
import com.selvoro.video.player.internal.isBackButtonEnabled
import com.selvoro.video.player.internal.pluginWhen
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.FullscreenButton

class AndyFullscreenButton(core: Core) : FullscreenButton(core) {

    companion object {
        /**
         * The constructor is wrapped with pluginWhen, so creating it depends on
         * isBackButtonEnabled of the options.
         */
        val entry = PluginEntry.Core(
                FullscreenButton.name,
                (::AndyFullscreenButton).pluginWhen { options -> options.isBackButtonEnabled() }
        )
    }

    override val resourceDrawable: Int
        get() = R.drawable.andy_fullscreen_button
}
