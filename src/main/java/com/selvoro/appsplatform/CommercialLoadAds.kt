package com.selvoro.appsplatform

import android.content.Context
import android.view.View
import com.selvoro.globoid.GloboIdHelper
import com.dortavik.commercial.Commercial

interface CommercialLoadAds {

    /**
     * The user id is read each time the returned function runs, so a sign-in after this call still
     * reaches later banner requests.
     */
    fun getAdBanner(context: Context): (
            String, String, HashMap<String, String>, () -> Unit, (() -> Unit)
    ) -> View  = { adAccountId, adUnitId, customTargeting, onError, onAdLoaded ->
            Commercial.loadBanner(
                context,
                adAccountId,
                adUnitId,
                GloboIdHelper.getGloboIdUser(context)?.globoID,
                customTargeting,
                onError,
                onAdLoaded
            )

    }

    fun getNativeAd(context: Context): (String, String, HashMap<String, String>, (String, String, String, String, (()->Unit)) -> Unit, (() -> Unit)) -> Unit =
        { adAccount, adUnit, adProperties, onAdSuccess, onAdError ->
            Commercial.loadNativeCustomAd(
                context,
                adAccount,
                adUnit,
                GloboIdHelper.getGloboIdUser(context)?.globoID,
                adProperties,
                object : Commercial.NativeCustomAd {
                    override fun onSuccess(nativeCustomAd: Commercial.NativeCustomAdData) {
                        with(nativeCustomAd) {
                            // The ad data goes to the caller first, and the impression is recorded
                            // right after, whether or not the caller displays it.
                            onAdSuccess.invoke(
                                title,
                                subtitle,
                                imageUri.toString(),
                                logoUri.toString(),
                                performClick
                            )
                            recordImpression.invoke()
                        }
                    }

                    override fun onError(errorCode: Int, errorType: String) {
                        // The default handler runs before the caller hears of the failure.
                        super.onError(errorCode, errorType)
                        onAdError.invoke()
                    }
                })
        }


}
