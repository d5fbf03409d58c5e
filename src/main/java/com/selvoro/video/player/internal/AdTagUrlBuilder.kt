/*
 * Builds the ad request URL for a video from the player options and the video's own ad fields.
 * buildAdTagUrl returns null when ads are disabled. Otherwise each value is taken from the options
 * first and from VideoInfo second. buildCustomParams merges the custom key-value pairs. The unit
 * path, custom params and description URL are encoded before being placed in a fixed query string.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.PlayerOption
import io.meltaria.player.base.Options

/**
 * Builds the ad tag URL using the player options and [VideoInfo].
 */
class AdTagUrlBuilder {
    private fun buildCustomParams(videoInfo: VideoInfo, options: Options): String {
        // A value stored under AD_CUSTOM_DATA that is not a Map is ignored. Each entry is written
        // as key=value without encoding, because the joined string is encoded as a whole later.
        val adCustomMap = options[PlayerOption.AD_CUSTOM_DATA.value] as? Map<*, *>
        val adCustomParams = adCustomMap
            ?.map { "${it.key}=${it.value}" }
            ?.joinToString("&")
            .orEmpty()
        val customParamOption = videoInfo.customParams.orEmpty()

        // The check is on the key's presence, not on its value, so even a non-String ad unit in
        // the options drops the video's params.
        return if (options.containsKey(PlayerOption.AD_UNIT.value)) {
            // When the ad unit is overridden through the options,
            // the video's own custom params are left out.
            adCustomParams
        } else {
            // Filtering empties avoids a stray "&". For example, "a=1" and {b=2} give "a=1&b=2",
            // one side empty gives just the other, and both empty give "".
            listOf(customParamOption, adCustomParams)
                .filter { it.isNotEmpty() }
                .joinToString("&")
        }
    }

    @Suppress("LongMethod")
    fun buildAdTagUrl(videoInfo: VideoInfo, options: Options): String? {
        // A DISABLE_ADS value that is missing or not a Boolean counts as false.
        val disableAds = options[PlayerOption.DISABLE_ADS.value] as? Boolean ?: false
        if (disableAds) {
            return null
        }

        val adUnit = options[PlayerOption.AD_UNIT.value] as? String ?: videoInfo.adUnit
        val adAccount = options[PlayerOption.AD_ACCOUNT.value] as? String
            ?: videoInfo.adAccount ?: "YOUR_AD_ACCOUNT_ID"
        // The account and unit form one path, e.g. account 123 and unit news give "/123/news",
        // which is encoded as a single iu value.
        val unit = "/$adAccount/$adUnit"
        val encodedUnit = UrlUtils.encode(unit)

        val cmsId = options[PlayerOption.AD_CMS.value] as? String ?: videoInfo.adCmsId ?: "YOUR_CMS_ID"

        val adCreativeProfile = options[PlayerOption.AD_CREATIVE_PROFILE.value] as? String

        val publisherProvidedId =
            options[PlayerOption.AD_PUBLISHER_PROVIDED_ID.value] as? String

        val customParams = buildCustomParams(videoInfo, options)
        val encodedCustomParams = UrlUtils.encode(customParams)

        val description = videoInfo.descriptionUrl ?: "https://broadcaster.example/"
        val encodedDescription = UrlUtils.encode(description)

        // cmsId, the video id, the creative profile and the ppid are inserted unencoded. The
        // bracketed tokens are left literally in the URL.
        var adTagUrl = "https://pubads.g.doubleclick.net/gampad/ads?" +
            "sz=1280x720" +
            "&iu=$encodedUnit" +
            "&cmsid=$cmsId" +
            "&vid=${videoInfo.id}" +
            "&cust_params=$encodedCustomParams" +
            "&ciu_szs=940x360" +
            "&impl=s&gdfp_req=1" +
            "&env=vp" +
            "&output=xml_vast3" +
            "&unviewed_position_start=1" +
            "&url=[referrer_url]" +
            "&description_url=$encodedDescription" +
            "&correlator=[timestamp]"

        // pp and ppid are appended only when non-null and non-empty, so they always follow
        // correlator.
        if (!adCreativeProfile.isNullOrEmpty()) {
            adTagUrl += "&pp=$adCreativeProfile"
        }

        if (!publisherProvidedId.isNullOrEmpty()) {
            adTagUrl += "&ppid=$publisherProvidedId"
        }

        return adTagUrl
    }
}
