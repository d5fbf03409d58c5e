// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

import android.content.Context

class AdView(context: Context) : BaseAdView(context)
