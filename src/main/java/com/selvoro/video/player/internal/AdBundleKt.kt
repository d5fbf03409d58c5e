/*
 * Wraps IMA ad objects into Bundles under fixed keys and reads them back through Bundle? extension
 * properties; each getter must use the same key its writer uses.
 */
package com.selvoro.video.player.internal

import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

internal fun Ad?.adToBundle(): Bundle? {
    return this?.let {
        bundleOf("advertisement" to AdsInfo(it))
    }
}

internal fun AdErrorEvent.adErrorEventToBundle(): Bundle {
    return bundleOf("adErrorEvent" to AdErrorEventHolder(this))
}

internal fun AdEvent.adEventToBundle(): Bundle {
    return bundleOf("adEvent" to AdEventHolder(this))
}

/**
 * Reading yields null when the bundle is null, the key is absent or the stored value has another
 * type.
 */
val Bundle?.adErrorEvent: AdErrorEvent?
    get() = (this?.get("adErrorEvent") as? AdErrorEventHolder)?.event

val Bundle?.adEvent: AdEvent?
    get() = (this?.get("adEvent") as? AdEventHolder)?.event

val Bundle?.advertisement: AdsInfo?
    get() = this?.get("advertisement") as? AdsInfo
