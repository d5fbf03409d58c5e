/*
 * Picks the remote-config banner whose urlPart appears in the URL, ignoring case, with the first
 * match winning. Otherwise it returns the banner whose urlPart is "default". The list and the
 * default are loaded lazily on first use, and a blank or null URL returns null.
 */
package com.selvoro.feed.presentation

import androidx.lifecycle.ViewModel
import com.selvoro.feed.data.DestaqueBannerRemoteConfig
import com.selvoro.feed.model.DestaqueBanner

class DestaqueViewModel(
    private val remoteConfig: DestaqueBannerRemoteConfig
) : ViewModel() {

    private val bannerList by lazy {
        remoteConfig.getBannerlist()
    }

    private val bannerDefault by lazy {
        bannerList?.firstOrNull { it.urlPart == URL_PART_BANNER_DEFAULT }
    }

    fun getBannerByUrl(url: String?): DestaqueBanner? {
        if (url.isNullOrBlank()) return null

        bannerList?.forEach {
            if (url.contains(it.urlPart, true)) return it
        }

        return bannerDefault
    }

    companion object {
        private const val URL_PART_BANNER_DEFAULT = "default"
    }
}
