/*
 * Builds curried ad loaders: each get function binds a Context and globoId and returns a lambda.
 * When called with an account, a unit name, a targeting map and callbacks, the lambda stores that
 * map as CommercialUtils.commercialCustomTargeting and normalizes it with updateCustomTargeting.
 * It then hands the map to the matching GoogleAds setter. All three loaders write the same shared
 * map, so the targeting sent is whatever the latest call stored. The native loader also turns the
 * NativeCustomAd callback object into plain function callbacks.
 */
package com.dortavik.commercial.ads.googleads

import android.content.Context
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.dortavik.commercial.ads.utils.CommercialUtils
import com.dortavik.commercial.data.NativeCustomAdData

object LoadAds {
    internal fun getBannerAd(context: Context, globoId: String): (
        idSpaceAccount: String,
        idSpaceName: String,
        customSegments: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onAdLoaded: (ad: View) -> Unit
    ) -> Unit {
        // Assignment stores the caller's HashMap itself, so updateCustomTargeting then adds and
        // rewrites entries in the caller's own map. The assignment must come before the update, or
        // the previous request's map would be normalized and sent instead.
        return { idSpaceAccount, idSpaceName, customSegments, onError, onAdLoaded ->
            CommercialUtils.commercialCustomTargeting = customSegments
            CommercialUtils.updateCustomTargeting()

            GoogleAds.setBannerAd(
                context = context,
                idSpaceAccount = idSpaceAccount,
                idSpaceName = idSpaceName,
                globoId = globoId,
                commercialCustomTargeting = CommercialUtils.commercialCustomTargeting,
                onError = onError,
                onAdLoaded = onAdLoaded
            )
        }
    }

    internal fun getBannerOdds(context: Context, globoId: String): (
        idSpaceAccount: String,
        idSpaceName: String,
        customSegments: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onAdLoaded: (ad: View) -> Unit
    ) -> Unit {
        // Same order as the banner loader: store the map, normalize it, then pass it on; only the
        // GoogleAds setter differs.
        return { idSpaceAccount, idSpaceName, customSegments, onError, onAdLoaded ->
            CommercialUtils.commercialCustomTargeting = customSegments

            CommercialUtils.updateCustomTargeting()

            GoogleAds.setBannerOdds(
                context = context,
                idSpaceAccount = idSpaceAccount,
                idSpaceName = idSpaceName,
                globoId = globoId,
                commercialCustomTargeting = CommercialUtils.commercialCustomTargeting,
                onError = onError,
                onAdLoaded = onAdLoaded
            )
        }
    }

    internal fun getNativeAd(context: Context, globoId: String): (
        adAccount: String,
        adUnit: String,
        adProperties: HashMap<String, String>,
        onSuccess: (
            adTitle: String?,
            adSubtitle: String?,
            adMainImageUri: String?,
            adIconUri: String?,
            adPerformClick: () -> Unit
        ) -> Unit,
        onFailure: () -> Unit
    ) -> Unit {
        return { adAccount, adUnit, adProperties, onSuccess, onFailure ->
            CommercialUtils.commercialCustomTargeting = adProperties
            CommercialUtils.updateCustomTargeting()
            GoogleAds.setNativeAd(
                context = context,
                idSpaceAccount = adAccount,
                idSpaceName = adUnit,
                globoId = globoId,
                commercialCustomTargeting = CommercialUtils.commercialCustomTargeting,
                object : AdsImpl.NativeCustomAd {
                    override fun onSuccess(nativeCustomAd: NativeCustomAdData) {
                        // The image and logo URIs go through string templates, so the callback
                        // always receives them as String values. The impression is recorded only
                        // after the callback returns.
                        onSuccess(
                            nativeCustomAd.title,
                            nativeCustomAd.subtitle,
                            "${nativeCustomAd.imageUri}",
                            "${nativeCustomAd.logoUri}",
                            nativeCustomAd.performClick
                        )

                        nativeCustomAd.recordImpression()
                    }

                    // The error code and type are not forwarded: after the inherited onError runs,
                    // onFailure only signals that loading failed.
                    override fun onError(errorCode: Int, errorType: String) {
                        super.onError(errorCode, errorType)
                        onFailure()
                    }
                }
            )
        }
    }
}
