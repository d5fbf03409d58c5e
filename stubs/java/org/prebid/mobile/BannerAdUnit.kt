// Stand-in for Prebid Mobile 1.x (org.prebid:prebid-mobile-sdk), not served here: only the members
// this project calls. No auction is run: every demand fetch completes with NO_BIDS.
package org.prebid.mobile

class BannerAdUnit(val configId: String, val width: Int, val height: Int) {
    var refreshPeriodMillis = 0
        private set

    fun setAutoRefreshPeriodMillis(millis: Int) {
        refreshPeriodMillis = millis
    }

    fun fetchDemand(adObject: Any, listener: OnCompleteListener) {
        listener.onComplete(ResultCode.NO_BIDS)
    }
}
