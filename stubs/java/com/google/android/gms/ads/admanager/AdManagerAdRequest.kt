// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor(
    customTargeting: Map<String, List<String>>,
    publisherProvidedId: String?,
) : AdRequest(customTargeting, publisherProvidedId) {

    class Builder {
        private val targeting = LinkedHashMap<String, List<String>>()
        private var ppid: String? = null

        fun addCustomTargeting(key: String, value: String): Builder = apply { targeting[key] = listOf(value) }
        fun addCustomTargeting(key: String, values: List<String>): Builder = apply { targeting[key] = values.toList() }
        fun setPublisherProvidedId(id: String): Builder = apply { ppid = id }
        fun build() = AdManagerAdRequest(LinkedHashMap(targeting), ppid)
    }
}
