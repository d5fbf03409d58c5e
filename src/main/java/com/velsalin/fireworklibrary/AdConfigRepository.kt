/*
 * Declares how an ad configuration is fetched for an app or a channel id, and gives a default
 * parser from a JSON string to AdConfig. The parser reads the dedupe flag and the id, then walks
 * each placement object: it first collects that placement's AdTags, then builds an Ad and
 * registers it with addAd under the placement_type. Interstitial placements have their interval
 * and offset reduced by 2, while other placements keep the raw values. Null or empty input returns
 * null, and malformed JSON makes the JSONObject constructor throw JSONException.
 */
package com.velsalin.fireworklibrary

import org.json.JSONException
import org.json.JSONObject

interface AdConfigRepository {

    suspend fun getAdConfigForApp(id: String): AdConfig

    suspend fun getAdConfigForChannel(id: String): AdConfig

    @Throws(JSONException::class)
    fun parseAdConfig(jsonStr: String?): AdConfig? {
        jsonStr ?: return null
        if (jsonStr.isEmpty()) return null
        val jsonObj = JSONObject(jsonStr)
        val config = AdConfig()

        // The JSON key is dedupe_direct_ads; if it is missing, the value is false.
        config.dedupDirectAds = jsonObj.optBoolean("dedupe_direct_ads", false)

        val id = jsonObj.optString("id", "")

        config.id = id
        val placements = jsonObj.optJSONArray("placements")
        placements?.let {
            for (i in 0 until it.length()) {
                // Array entries that are not objects are skipped.
                val placement = it.optJSONObject(i) ?: continue
                // org.json's optString returns "" for a missing key, so this block still runs, and
                // such a placement is registered under "".
                placement.optString("placement_type")?.let { type ->
                    val adTags = ArrayList<AdTag>()
                    val tags = placement.optJSONArray("ad_tags")
                    tags?.let { ta ->
                        for (j in 0 until ta.length()) {
                            // Tag entries that are not objects are skipped, and missing string
                            // fields become "".
                            ta.optJSONObject(j)?.let { tag ->
                                val adTag = AdTag(
                                    tag.optString("id", ""),
                                    tag.optString("ad_tag") ?: "",
                                    tag.optString("ad_sdk") ?: "",
                                    tag.optString("ad_format") ?: "",
                                    tag.optString("ad_insertion_method") ?: "",
                                )

                                adTags.add(adTag)
                            }
                        }
                    }
                    // The match ignores case, but addAd receives the type string as written.
                    if (type.lowercase() == "interstitial") {
                        var adVideoInterval = placement.optInt("ad_video_interval", 0)
                        // Example: ad_video_interval 5 and initial_offset 3 give 3 and 1; if
                        // either field is missing, the value becomes -2.
                        adVideoInterval -= 2
                        var initialOffset = placement.optInt("initial_offset", 0)
                        initialOffset -= 2
                        val ad = Ad(
                            placement.optString("id", ""),
                            adVideoInterval,
                            initialOffset,
                            placement.optInt("refresh_interval", 0),
                            adTags
                        )
                        config.addAd(
                            type,
                            ad
                        )
                    } else {
                        // Missing integer fields default to 0 here.
                        val ad = Ad(
                            placement.optString("id", ""),
                            placement.optInt("ad_video_interval", 0),
                            placement.optInt("initial_offset", 0),
                            placement.optInt("refresh_interval", 0),
                            adTags
                        )
                        config.addAd(
                            type,
                            ad
                        )
                    }
                }
            }
        }
        return config
    }
}
