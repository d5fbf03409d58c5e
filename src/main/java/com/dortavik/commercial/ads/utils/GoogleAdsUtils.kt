/*
 * Helpers that fill an AdManagerAdRequest.Builder and build banner listeners. Custom targeting
 * entries are copied key by key, and a non-empty tvg_prop is first parsed from JSON into a list of
 * values. Segment maps are read back from the bundle key that CommercialUtils uses and are added
 * entry by entry. The deprecated functions are older counterparts of setTargetSegments and
 * setCustomTargetingEntries.
 */
package com.dortavik.commercial.ads.utils

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortavik.commercial.data.Extras
import com.dortavik.commercial.extension.digestSha256

object GoogleAdsUtils {
    /**
     * Gson parses the value into Extras, and the proposito list is returned. Null or empty input,
     * or a null or empty list, yields an empty list; malformed JSON is not caught here.
     */
    private fun getProposito(
        commercialCustomTargetingPugStrValue: String?
    ): List<String> {
        var proposito: List<String> = arrayListOf()
        val extrasType = object : TypeToken<Extras>() {}.type

        if (!commercialCustomTargetingPugStrValue.isNullOrEmpty()) {
            val extras: Extras = Gson().fromJson(
                commercialCustomTargetingPugStrValue,
                extrasType
            )

            if (extras.proposito?.isNotEmpty() == true) {
                proposito = extras.proposito!!
            }
        }

        return proposito
    }

    /**
     * getAdvertisingIdInfo blocks, so this is meant to run off the main thread. A null info, a
     * null id or any exception gives an empty string.
     */
    internal fun getKuid(context: Context): String {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            adInfo?.id ?: ""
        } catch (e: Exception) {
            Log.e("Adbanner", "Error when open banner", e)
            ""
        }
    }

    @Deprecated("Use setTargetSegments() instead.")
    internal fun targetSegments(addCustomTargeting: (key: String, value: String) -> Unit) {
        (CommercialUtils.getNaveggSegments()[CommercialUtils.BUNDLE_NAVEGG_SEGMENTS] as HashMap<String, String>).forEach { entry ->
            addCustomTargeting(entry.key, entry.value)
        }
    }

    fun verifyGloboId(globoId: String, adManagerAdRequest: AdManagerAdRequest.Builder) {
        // The publisher-provided id is the digestSha256 result of globoId, not the raw id.
        adManagerAdRequest.setPublisherProvidedId(globoId.digestSha256())
    }

    @Deprecated("Use setCustomTargetingEntries() instead.")
    internal fun addTargetingEntries(
        customTargeting: HashMap<String, String>, adManagerAdRequest: AdManagerAdRequest.Builder
    ) {
        // A non-empty tvg_prop is sent as a list; an empty tvg_prop, like every other key, is sent
        // as its plain string.
        customTargeting.forEach { entry ->
            if (entry.key == "tvg_prop" && entry.value.isNotEmpty()) {
                val proposito = getProposito(entry.value)
                adManagerAdRequest.addCustomTargeting(entry.key, proposito)
            } else {
                adManagerAdRequest.addCustomTargeting(entry.key, entry.value)
            }
        }
    }

    internal fun getAdListener(
        onError: (loadAdError: LoadAdError) -> Unit,
        onAdLoadedCallback: (ad: View) -> Unit,
        adView: AdManagerAdView,
        prodMode: Boolean
    ): AdListener {
        return object : AdListener() {
            /**
             * The caller's onError runs before the view is destroyed, and logging happens only
             * when prodMode is false.
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                onError(adError)
                adView.destroy()
                if (!prodMode) Log.i("CommercialSDK >>>", "onAdFailedToLoad\nErro: $adError")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The same adView that the listener was built for is handed to the callback.
                onAdLoadedCallback(adView)
                if (!prodMode) Log.i("CommercialSDK >>>", "onAdLoaded")
            }
        }
    }

    fun setTargetSegments(
        adRequestBuilder: AdManagerAdRequest.Builder,
        commercialSegments: HashMap<String, Any>?
    ): Unit? {
        // The bundle entry must be a HashMap<String, String>, or the cast throws, including when
        // the key is missing. A null segments map just returns null.
        return commercialSegments?.let {
            (it[CommercialUtils.BUNDLE_NAVEGG_SEGMENTS] as HashMap<String, String>)
                .forEach { segment ->
                    adRequestBuilder.addCustomTargeting(segment.key, segment.value)
                }
        }
    }

    fun setCustomTargetingEntries(
        adRequestBuilder: AdManagerAdRequest.Builder,
        commercialCustomTargeting: HashMap<String, String>?
    ): Unit? {
        // Returns null when the map is null and Unit otherwise; entries are handled exactly as in
        // addTargetingEntries.
        return commercialCustomTargeting?.forEach { entry ->
            if (entry.key == "tvg_prop" && entry.value.isNotEmpty()) {
                val proposito = getProposito(entry.value)
                adRequestBuilder.addCustomTargeting(entry.key, proposito)
            } else {
                adRequestBuilder.addCustomTargeting(entry.key, entry.value)
            }
        }
    }
}
