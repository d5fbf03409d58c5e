// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

class VideoOptions private constructor(
    val startMuted: Boolean,
    val customControlsRequested: Boolean,
    val clickToExpandRequested: Boolean,
) {
    class Builder {
        private var startMuted = true
        private var customControls = false
        private var clickToExpand = false
        fun setStartMuted(value: Boolean) = apply { startMuted = value }
        fun setCustomControlsRequested(value: Boolean) = apply { customControls = value }
        fun setClickToExpandRequested(value: Boolean) = apply { clickToExpand = value }
        fun build() = VideoOptions(startMuted, customControls, clickToExpand)
    }
}
