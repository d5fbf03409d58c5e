// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** Holds a native ad's asset views; the stand-in only remembers them. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var headlineAsset: View? = null
    private var bodyAsset: View? = null
    private var callToActionAsset: View? = null
    private var advertiserAsset: View? = null
    private var iconAsset: View? = null
    private var priceAsset: View? = null
    private var storeAsset: View? = null
    private var starRatingAsset: View? = null
    private var mediaAsset: MediaView? = null

    fun setHeadlineView(view: View) { headlineAsset = view }
    fun setBodyView(view: View) { bodyAsset = view }
    fun setCallToActionView(view: View) { callToActionAsset = view }
    fun setAdvertiserView(view: View) { advertiserAsset = view }
    fun setIconView(view: View) { iconAsset = view }
    fun setPriceView(view: View) { priceAsset = view }
    fun setStoreView(view: View) { storeAsset = view }
    fun setStarRatingView(view: View) { starRatingAsset = view }
    fun setMediaView(view: MediaView) { mediaAsset = view }
    private var nativeAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }

    fun destroy() {
        nativeAd = null
    }
}
