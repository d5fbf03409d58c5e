/*
 * Keeps one NaveggAPI client and a cached map of its audience segments. initialize must run first:
 * it builds the client, registers the user's sha1-hashed id as onboarding data and empties the
 * cache. Until then, getSegments returns an empty map and updateNaveggSetOnBoarding does nothing.
 */
package com.dortavik.commercial.track.navegg

import android.content.Context
import com.dortavik.commercial.extension.sha1
import navegg.main.NaveggAPI

object Navegg {

    private const val ARG_MAX_STRING_LENGTH = 10
    private const val ARG_NAVEGG_USER_ONBOARDING = "prtusridf"
    private const val ARG_PREFIX_NVG = "nvg_"
    var internalNaveggAPI: NaveggAPI? = null
    var naveggSegments: HashMap<String, String> = HashMap()
    private val NAVEGG_SEGMENT_KEYS = arrayListOf(
        "gender",
        "age",
        "education",
        "marital",
        "income",
        "city",
        "region",
        "country",
        "connection",
        "brand",
        "product",
        "interest",
        "career",
        "custom",
        "everybuyer",
        "everyone"
    )

    /**
     * Only the first call takes effect; later calls keep the existing client and ignore their
     * context, account id and userId.
     */
    fun initialize(context: Context, naveggAccountId: Int, userId: String) {
        if (internalNaveggAPI == null) {
            internalNaveggAPI = NaveggAPI(context, naveggAccountId)
            naveggSetOnBoarding(userId, internalNaveggAPI!!)
            naveggSegments.clear()
        }
    }

    fun getSegments(): HashMap<String, String> {
        // The map is filled only while it is empty, so segments are fetched once and the same map
        // is returned afterwards; a key with no segment is stored as an empty string.
        if (internalNaveggAPI != null && naveggSegments.isEmpty()) {
            NAVEGG_SEGMENT_KEYS.forEach {
                val value = getNaveggSegments(it)
                val key = parseSegmentKey(it)
                naveggSegments[key] = value
            }
        }
        return naveggSegments
    }

    fun updateNaveggSetOnBoarding(userId: String) {
        internalNaveggAPI?.setOnBoarding(ARG_NAVEGG_USER_ONBOARDING, userId.sha1())
    }

    internal fun getNaveggSegments(segmentKey: String): String {
        return internalNaveggAPI?.getSegments(segmentKey) ?: ""
    }

    // Prefixes the key and truncates it to at most ARG_MAX_STRING_LENGTH characters
    internal fun parseSegmentKey(key: String): String {
        // For example "marital" becomes "nvg_marital" (11 characters) and is cut to "nvg_marita",
        // while "gender" gives "nvg_gender", exactly 10, and is kept whole.
        val keyWithPrefix = key.prependIndent(ARG_PREFIX_NVG)
        return if (keyWithPrefix.length >= ARG_MAX_STRING_LENGTH)
            keyWithPrefix.substring(0, ARG_MAX_STRING_LENGTH)
        else
            keyWithPrefix.substring(0, keyWithPrefix.length)
    }

    internal fun naveggSetOnBoarding(userId: String, naveggApi: NaveggAPI) {
        naveggApi.setOnBoarding(ARG_NAVEGG_USER_ONBOARDING, userId.sha1())
    }
}
