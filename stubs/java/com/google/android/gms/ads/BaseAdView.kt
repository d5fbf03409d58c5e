// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A banner slot. loadAd answers on the main thread: with an ad unit set it shows a grey
 * placeholder of the first requested size and calls onAdLoaded; without one it fails with
 * ERROR_CODE_INVALID_REQUEST.
 */
open class BaseAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var adSizes: List<AdSize> = emptyList()
        protected set
    var adSize: AdSize?
        get() = adSizes.firstOrNull()
        set(value) { adSizes = listOfNotNull(value) }
    var lastRequest: AdRequest? = null
        private set
    var isDestroyed = false
        private set

    fun loadAd(request: AdRequest) {
        lastRequest = request
        Handler(Looper.getMainLooper()).post {
            if (isDestroyed) return@post
            if (adUnitId.isBlank()) {
                adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad unit id", AdRequest.ERROR_DOMAIN))
                return@post
            }
            showPlaceholder(adSize ?: AdSize.BANNER)
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
        }
    }

    private fun showPlaceholder(size: AdSize) {
        removeAllViews()
        val dp = { v: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt() }
        val width = if (size.width > 0) dp(size.width) else LayoutParams.MATCH_PARENT
        val height = if (size.height > 0) dp(size.height) else dp(250)
        addView(TextView(context).apply {
            text = PLACEHOLDER_TEXT
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        }, LayoutParams(width, height, Gravity.CENTER))
    }

    fun destroy() {
        isDestroyed = true
        removeAllViews()
    }

    fun pause() {}
    fun resume() {}

    companion object {
        const val PLACEHOLDER_TEXT = "Publicidade"
    }
}
