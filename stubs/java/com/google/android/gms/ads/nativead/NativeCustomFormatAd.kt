// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoController

abstract class NativeCustomFormatAd {
    abstract val availableAssetNames: List<String>?
    abstract val videoController: VideoController
    abstract val videoMediaView: MediaView?
    abstract fun getText(assetName: String): CharSequence?
    abstract fun getImage(assetName: String): NativeAd.Image?
    abstract fun recordImpression()
    abstract fun performClick(assetName: String)
    abstract fun destroy()

    fun interface OnCustomFormatAdLoadedListener {
        fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomFormatAd, assetName: String)
    }
}
