// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.BaseAdView

class AdManagerAdView(context: Context) : BaseAdView(context) {
    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes.toList()
    }
}
