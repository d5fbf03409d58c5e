package com.selvoro.appsplatform

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.selvoro.globoid.GloboIdHelper
import com.dortavik.commercial.Commercial

interface CommercialLoadAds {

    /**
     * The user id is read each time the returned function runs, so a sign-in after this call still
     * reaches later banner requests. The slot is returned at once; the banner is put in it when it
     * loads.
     */
    fun getAdBanner(context: Context): (
            String, String, HashMap<String, String>, () -> Unit, (() -> Unit)
    ) -> View  = { adAccountId, adUnitId, customTargeting, onError, onAdLoaded ->
            FrameLayout(context).also { slot ->
                Commercial.callBannerAd(context, GloboIdHelper.getGloboIdUser(context)?.globoID ?: "")(
                    adAccountId,
                    adUnitId,
                    customTargeting,
                    { onError() },
                    { ad -> slot.addView(ad); onAdLoaded() }
                )
            }

    }

    /**
     * The ad data goes to the caller first, and the impression is recorded right after (by
     * Commercial), whether or not the caller displays it.
     */
    fun getNativeAd(context: Context): (String, String, HashMap<String, String>, (String, String, String, String, (()->Unit)) -> Unit, (() -> Unit)) -> Unit =
        { adAccount, adUnit, adProperties, onAdSuccess, onAdError ->
            Commercial.callNativeAd(context, GloboIdHelper.getGloboIdUser(context)?.globoID ?: "")(
                adAccount,
                adUnit,
                adProperties,
                { title, subtitle, imageUri, logoUri, performClick ->
                    onAdSuccess.invoke(title.orEmpty(), subtitle.orEmpty(), imageUri.toString(), logoUri.toString(), performClick)
                },
                onAdError
            )
        }


}
