// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
