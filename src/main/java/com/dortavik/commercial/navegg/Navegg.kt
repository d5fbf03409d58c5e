/*
 * Wraps one NaveggAPI client. initialize creates the client and reports the user id. getSegments
 * then fetches one value for each entry of NAVEGG_SEGMENT_KEYS and caches them under short "nvg_"
 * keys. Calls made before initialize are skipped by the isInitialized checks. A new user id clears
 * the cache, so the next getSegments fetches again.
 */
package com.dortavik.commercial.navegg

import android.content.Context
import java.security.MessageDigest
import navegg.main.NaveggAPI

object Navegg {

    private lateinit var naveggApi: NaveggAPI

    const val ARG_NAVEGG_USER_ONBOARDING = "prtusridf"
    private const val ARG_ALGORITHM = "SHA-1"
    private const val ARG_PREFIX_NVG = "nvg_"
    private const val ARG_MAX_STRING_LENGTH = 10

    val NAVEGG_SEGMENT_KEYS =
        arrayListOf(
            "gender", "age", "education", "marital", "income", "city", "region",
            "country", "connection", "brand", "product", "interest", "career",
            "custom", "everybuyer", "everyone",
        )

    /**
     * Filled by getSegments; while it is non-empty, getSegments returns it without querying the
     * API.
     */
    var naveggSegments: HashMap<String, String> = HashMap()

    fun initialize(context: Context, naveggAccountId: Int, userId: String?) {
        naveggApi = NaveggAPI(context, naveggAccountId)
        setOnBoarding(userId)
    }

    fun setOnBoarding(userId: String?) {
        // A null or empty id leaves both the API and the cache untouched.
        if (userId == null || userId.isEmpty()) {
            return
        }

        naveggSetOnBoarding(userId)
        // Clearing the cache here makes the next getSegments fetch segments for the new user.
        naveggSegments.clear()
    }

    fun getSegments(): HashMap<String, String> {
        // getNaveggSegments needs the lateinit client, so this check keeps it from running before
        // initialize.
        if (naveggIsInitialized() && naveggSegments.isEmpty()) {
            NAVEGG_SEGMENT_KEYS.forEach {
                val segment = getNaveggSegments(it)
                val key = parseSegmentKey(it)
                naveggSegments[key] = segment
            }
        }
        return naveggSegments
    }

    fun naveggSetOnBoarding(userId: String) {
        if (naveggIsInitialized()) {
            naveggApi.setOnBoarding(ARG_NAVEGG_USER_ONBOARDING, sha1(userId))
        }
    }

    internal fun naveggIsInitialized(): Boolean = (::naveggApi.isInitialized)

    internal fun getNaveggSegments(segmentKey: String): String = naveggApi.getSegments(segmentKey)

    /**
     * Hashes the text's UTF-8 bytes and turns each byte into two lowercase hex digits, giving 40
     * characters.
     */
    private fun sha1(text: String) = MessageDigest
        .getInstance(ARG_ALGORITHM)
        .digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    // Prefixes the key and cuts it to at most ARG_MAX_STRING_LENGTH characters
    internal fun parseSegmentKey(key: String): String {
        val prefixed = key.prependIndent(ARG_PREFIX_NVG)
        return prefixed
            .substring(
                startIndex = 0,
                endIndex =
                    if (prefixed.length >= ARG_MAX_STRING_LENGTH) {
                        ARG_MAX_STRING_LENGTH
                    } else {
                        prefixed.length
                    },
            )
    }
}
