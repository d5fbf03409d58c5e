// Stand-in for Prebid Mobile 1.x (org.prebid:prebid-mobile-sdk), not served here: only the members
// this project calls. No auction is run: every demand fetch completes with NO_BIDS.
package org.prebid.mobile

import android.content.Context

object PrebidMobile {
    var host: Host? = null
        private set
    var accountId: String? = null
        private set

    @JvmStatic fun setPrebidServerHost(host: Host) { this.host = host }
    @JvmStatic fun setPrebidServerAccountId(id: String) { accountId = id }
    @JvmStatic fun setApplicationContext(context: Context) {}
}
