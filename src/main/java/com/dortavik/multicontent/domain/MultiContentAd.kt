/*
 * Ad item usable as a GenericItem, carrying account, ad unit and targeting, whose status starts as
 * AdCreated.
 */
package com.dortavik.multicontent.domain

import android.view.View
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import java.util.HashMap

data class MultiContentAd(override val uniqueIdentifier: String,
                          val adAccountId: String,
                          val adUnit: String,
                          val customTargeting: HashMap<String, String>,
                          val adStatus: AdStatus = AdStatus.AdCreated) : GenericItem {


    /**
     * Only AdSuccess holds the ad View; because MultiContentAd is a data class, copy() gives an
     * item with a new status.
     */
    sealed class AdStatus {
        object AdCreated : AdStatus()
        object AdError : AdStatus()
        data class AdSuccess(val adView: View) : AdStatus()
    }
}
