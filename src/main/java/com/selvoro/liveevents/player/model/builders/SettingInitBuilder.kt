/*
 * Holds on/off player settings, all false by default, that a SettingInitBuilder lambda sets. build
 * passes this builder to PlayerConfiguration.Settings.
 */
package com.selvoro.liveevents.player.model.builders

import com.selvoro.liveevents.player.model.PlayerConfiguration

class SettingInitBuilder {
    var isEnableBackButton: Boolean = false
    var isChromeless: Boolean = false
    var isActionSkipToNext: Boolean = false
    var isActionSkipToPrevious: Boolean = false
    var isVerticalFullscreen: Boolean = false
    var isDisableBackgroundPlayback: Boolean = false
    var isVerticalAspectRatio: Boolean = false
    var isDisablePictureInPictureMode: Boolean = false
    fun build() = PlayerConfiguration.Settings(this)
}
