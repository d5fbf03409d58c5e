/*
 * Configures the shared skip-button plugin for a video's opening segment by supplying the
 * "opening_start"/"opening_end" cuepoint types, the skip-intro label and the skip_opening layout
 * id; all behaviour comes from SkipButtonPlugin.
 */
package com.selvoro.video.player.plugin.control.skipButton.plugin

import com.selvoro.video.player.R
import com.selvoro.video.player.plugin.control.skipButton.SkipButtonPlugin
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry

class SkipOpeningButton(core: Core):
    SkipButtonPlugin(
        core,
        name = "skipOpeningButton",
        startCuepointType = "opening_start",
        endCuepointType = "opening_end",
        textContent = R.string.skip_intro,
        layoutId = R.id.skip_opening
    ) {

    companion object {
        /**
         * Registers the plugin under the same name passed to the base class, building one instance
         * per Core.
         */
        val entry = PluginEntry.Core("skipOpeningButton") { SkipOpeningButton(it) }
    }
}
