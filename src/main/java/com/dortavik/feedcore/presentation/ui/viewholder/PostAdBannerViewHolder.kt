/*
 * Binds an ad-banner post into a feed row, reusing an ad view cached per banner id or asking the
 * injected loader for a new one. setPost builds the targeting map, detaches any cached view from
 * its old parent, clears and tags the container, then either reattaches the cached view or calls
 * the loader with failure and success callbacks. The callbacks share CacheStore.cacheList with
 * setPost and compare the container's tag with their id, so a result that arrives after the row
 * was rebound to another post only updates the cache.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.visible
import com.google.android.gms.ads.LoadAdError
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.CacheStore
import com.dortavik.feedcore.domain.model.FeedAdView
import com.dortavik.feedcore.domain.model.PostAdBanner
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

/**
 * loadBanner is optional; when it is null no request is made and the container stays empty.
 */
class PostAdBannerViewHolder(
    context: Context?,
    val view: View,
    feedColor: String,
    private val loadBanner: ((
        adAccount: String,
        adBannerId: String,
        customTargeting: HashMap<String, String>,
        onAdFailed: ((error: LoadAdError) -> Unit),
        onAdLoaded: ((view: View) -> Unit)
    ) -> Unit)?,
    isDarkModeEnabled: Boolean,
) : PostViewsFactory.Companion.PostViewHolder(context, view, feedColor = feedColor, isDarkModeEnabled = isDarkModeEnabled) {

    /**
     * Keys of the custom targeting map passed to the loader; the page-type key always carries the
     * fixed home value.
     */
    companion object {
        const val COMMERCIAL_PARAM_TIPO_PAGINA = "tipo_pagina"
        const val COMMERCIAL_PARAM_VALUE_TIPO_PAGINA = "home"
        const val COMMERCIAL_PARAM_TVG_POS = "tvg_pos"
        const val COMMERCIAL_PARAM_TVG_PGNAME = "tvg_pgName"
        const val COMMERCIAL_PARAM_TVG_PGTIPO = "tvg_pgTipo"
        const val COMMERCIAL_PARAM_TVG_URL = "tvg_url"
        const val COMMERCIAL_PARAM_TVG_CMA = "tvg_cma"
        const val COMMERCIAL_PARAM_TVG_PGSTR = "tvg_pgStr"
        const val COMMERCIAL_PARAM_TVG_PROP = "tvg_prop"
    }

    /**
     * Turns a missing value into an empty string so the ids and every targeting value are
     * non-null.
     */
    private val getValue: (value: String?) -> String = {
        it ?: ""
    }

    fun setPost(post: PostAdBanner) {
        with (view) {
            val adBanner = findViewById<FrameLayout>(R.id.post_ad_banner)
            val adData = post.data
            val adBannerId = getValue(post.id)
            val adAccount = getValue(adData?.adAccount)
            val adBannerPath = getValue(adData?.adUnit)

            val customTargeting = hashMapOf(
                COMMERCIAL_PARAM_TIPO_PAGINA to COMMERCIAL_PARAM_VALUE_TIPO_PAGINA,
                COMMERCIAL_PARAM_TVG_POS to getValue(adData?.tvgPos),
                COMMERCIAL_PARAM_TVG_PGNAME to getValue(adData?.tvgPgName),
                COMMERCIAL_PARAM_TVG_PGTIPO to getValue(adData?.tvgPgTipo),
                COMMERCIAL_PARAM_TVG_PROP to getValue(adData?.tvgProp),
                COMMERCIAL_PARAM_TVG_URL to  getValue(adData?.tvgUrl),
                COMMERCIAL_PARAM_TVG_CMA to  getValue(adData?.tvgCma),
                COMMERCIAL_PARAM_TVG_PGSTR to getValue(adData?.tvgPgStr),
            )

            // Detach a cached ad view from the container it was shown in before
            CacheStore.cacheList?.get(adBannerId)?.view?.parent.let {
                (it as ViewGroup?)?.removeAllViews()
            }

            adBanner.removeAllViews()
            // The tag records which banner the container currently shows, so callbacks from an
            // earlier binding see a different tag after the holder is reused.
            adBanner.setTag(R.id.post_ad_banner, adBannerId)

            // Only request a new banner when none is cached for this post
            val cachedAd = CacheStore.cacheList?.get(adBannerId)
            if (cachedAd == null) {
                loadBanner(adBanner, adAccount, adBannerPath, customTargeting, adBannerId)
            } else {
                // The stored visibility is restored, so an entry marked GONE by the error callback
                // stays hidden on rebind.
                cachedAd.view?.let { adBanner.addView(it) }
                adBanner.visibility = cachedAd.visibility
            }
        }
    }

    private fun loadBanner(adBanner: FrameLayout, adAccount: String, adUnit: String, customTargeting: HashMap<String, String>, id: String) {
        loadBanner?.invoke(
            adAccount, adUnit, customTargeting, getErrorCallback(adBanner, id), getAdLoadedCallback(adBanner, id)
        )
    }

    /**
     * On failure the container is hidden while it still shows this post, and an existing cache
     * entry records it as hidden.
     */
    private fun getErrorCallback(adBanner: FrameLayout, id: String) = { _: LoadAdError ->
        if (adBanner.getTag(R.id.post_ad_banner) == id) adBanner.gone()
        CacheStore.cacheList?.get(id)?.visibility = View.GONE
    }

    private fun getAdLoadedCallback(adBanner: FrameLayout, id: String) = lambda@{ view: View ->
        CacheStore.cacheList?.apply {
            set(id, FeedAdView(view, adBanner.visibility))
        }
        // For example, if the container was tagged "a" and then rebound to "b" before "a" loaded,
        // the view is cached under "a" as VISIBLE and the container is left alone.
        if (adBanner.getTag(R.id.post_ad_banner) != id) {
            CacheStore.cacheList?.get(id)?.visibility = View.VISIBLE
            return@lambda
        }
        CacheStore.cacheList?.get(id)?.view?.let { adView ->
            adBanner.addView(adView)
            adBanner.visibility = CacheStore.cacheList?.get(id)!!.visibility
        } ?: run {
            adBanner.gone()
        }
        // Whichever branch ran, the container ends visible and that state is written back to the
        // cache entry.
        adBanner.visible()
        CacheStore.cacheList?.get(id)?.visibility = adBanner.visibility
    }

}
