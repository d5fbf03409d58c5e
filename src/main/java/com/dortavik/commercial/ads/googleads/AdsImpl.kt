/*
 * Callbacks for native custom ads; callers may skip error handling, since onError defaults to
 * empty.
 */
package com.dortavik.commercial.ads.googleads

import com.dortavik.commercial.data.NativeCustomAdData

interface AdsImpl {


    interface NativeCustomAd {
        fun onSuccess(nativeCustomAd: NativeCustomAdData)
        fun onError(errorCode: Int, errorType: String) {}
    }

}
