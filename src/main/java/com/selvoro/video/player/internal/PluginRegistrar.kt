/*
 * Registers the player's plugin entries with the Loader and names the default plugin set. Nothing
 * is registered until initialize is called. getPlugins only lists names, and each name must match
 * a registered entry. The video entries and the internal audio entries are kept in separate lists.
 * LoadingPlugin and MediaNotificationPlugin are registered in both, so they are available in
 * either mode.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.container.LoadingPlugin
import com.selvoro.video.player.plugin.container.PlaybackLogPlugin
import com.selvoro.video.player.plugin.control.AndyFullscreenButton
import com.selvoro.video.player.plugin.control.AndyPlayButton
import com.selvoro.video.player.plugin.control.AndySeekbarPlugin
import com.selvoro.video.player.plugin.control.AndyTimeIndicatorPlugin
import com.selvoro.video.player.plugin.control.BackwardQuickSeekPlugin
import com.selvoro.video.player.plugin.control.DrawerAccessibilityPlugin
import com.selvoro.video.player.plugin.control.ForwardQuickSeekPlugin
import com.selvoro.video.player.plugin.control.FullscreenPlaceholderPlugin
import com.selvoro.video.player.plugin.control.LiveIndicatorPlugin
import com.selvoro.video.player.plugin.control.MobileBackButtonPlugin
import com.selvoro.video.player.plugin.control.MobileVideoInfoPlugin
import com.selvoro.video.player.plugin.control.QuickSeekHintPlugin
import com.selvoro.video.player.plugin.control.SettingButtonPlugin
import com.selvoro.video.player.plugin.control.modal.Modal
import com.selvoro.video.player.plugin.control.skipButton.plugin.SkipOpeningButton
import com.selvoro.video.player.plugin.control.skipButton.plugin.SkipRecapButton
import com.selvoro.video.player.plugin.core.BackgroundDetectionPlugin
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.control.FullscreenButton

class PluginRegistrar : PluginRegistry {

    override fun getPlugins(): List<String> {
        // All names except the fullscreen button are string literals, so a misspelling here is not
        // caught at compile time.
        return listOf("settingButton", FullscreenButton.name, "mobileBackButtonPlugin", "videoInfoPlugin")
    }

    override fun initialize() {
        Loader.register(Modal.entry)
        Loader.register(SettingButtonPlugin.entry)
        Loader.register(AndySeekbarPlugin.entry)
        Loader.register(AndyTimeIndicatorPlugin.entry)
        Loader.register(LiveIndicatorPlugin.entry)
        Loader.register(MobileVideoInfoPlugin.entry)
        Loader.register(AndyPlayButton.entry)
        Loader.register(AndyFullscreenButton.entry)
        Loader.register(SkipOpeningButton.entry)
        Loader.register(SkipRecapButton.entry)
        Loader.register(DrawerAccessibilityPlugin.entry)
        Loader.register(MobileQuickSeekPlugin.entry)
        Loader.register(QuickSeekHintPlugin.entry)
        Loader.register(MobileBackButtonPlugin.entry)
        Loader.register(FullscreenPlaceholderPlugin.entry)
        Loader.register(ZoomToFillPlugin.entry)
        // MediaNotificationPlugin exposes its entry as pluginEntry rather than entry, and the same
        // entry is added to the audio list below.
        Loader.register(MediaNotificationPlugin.pluginEntry)
        Loader.register(BackwardQuickSeekPlugin.entry)
        Loader.register(ForwardQuickSeekPlugin.entry)
        Loader.register(LoadingPlugin.entry)
        // This second list is separate from the video registrations above, so LoadingPlugin and
        // MediaNotificationPlugin must be registered in each list.
        Loader.registerInternalAudioPlugin(LoadingPlugin.entry)
        Loader.registerInternalAudioPlugin(PlaybackLogPlugin.entry)
        Loader.registerInternalAudioPlugin(BackgroundDetectionPlugin.entry)
        Loader.registerInternalAudioPlugin(MediaSessionPlugin.entry)
        Loader.registerInternalAudioPlugin(MediaNotificationPlugin.pluginEntry)
    }
}
