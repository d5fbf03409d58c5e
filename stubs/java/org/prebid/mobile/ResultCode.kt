// Stand-in for Prebid Mobile 1.x (org.prebid:prebid-mobile-sdk), not served here: only the members
// this project calls. No auction is run: every demand fetch completes with NO_BIDS.
package org.prebid.mobile

enum class ResultCode { SUCCESS, NO_BIDS, TIMEOUT, INVALID_ACCOUNT_ID, INVALID_CONFIG_ID, NETWORK_ERROR }
