// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

/** Width and height in dp; FLUID takes the slot's width (-3, as a marker) and a default height. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField val FLUID = AdSize(-3, -4)
    }
}
