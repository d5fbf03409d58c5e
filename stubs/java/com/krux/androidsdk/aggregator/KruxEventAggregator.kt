// Stand-in for the Krux (Salesforce DMP) SDK, a vendor jar not served here: only the members this
// project calls. No service is reached: page views are kept in memory and no segments arrive.
package com.krux.androidsdk.aggregator

import android.content.Context
import android.os.Bundle

object KruxEventAggregator {
    var accountId: String? = null
        private set
    val pageViews = mutableListOf<Triple<String, Bundle, Bundle>>()

    @JvmStatic
    fun initialize(context: Context, accountId: String, segmentsCallback: (String) -> Unit, debug: Boolean) {
        this.accountId = accountId
    }

    @JvmStatic
    fun trackPageView(name: String, pageAttributes: Bundle, userAttributes: Bundle) {
        pageViews.add(Triple(name, pageAttributes, userAttributes))
    }
}
