// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(
    val returnUrlsForImageAssets: Boolean,
    val videoOptions: VideoOptions?,
    val adChoicesPlacement: Int,
) {
    class Builder {
        private var returnUrls = false
        private var videoOptions: VideoOptions? = null
        private var placement = ADCHOICES_TOP_RIGHT
        fun setReturnUrlsForImageAssets(value: Boolean) = apply { returnUrls = value }
        fun setVideoOptions(options: VideoOptions) = apply { videoOptions = options }
        fun setAdChoicesPlacement(value: Int) = apply { placement = value }
        fun build() = NativeAdOptions(returnUrls, videoOptions, placement)
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_RIGHT = 2
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}
