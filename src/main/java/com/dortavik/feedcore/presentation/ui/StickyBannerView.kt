/*
 * Hosts one banner ad inside a FrameLayout, picked for a tenant and loaded by a caller-supplied
 * loadBanner function. All loading starts in init: it sets a light or dark background, builds the
 * tenant name and targeting map, then passes onError and a success lambda to loadBanner. If
 * loadBanner is null nothing loads and the view stays an empty colored frame. On success onLoaded
 * swaps in the ad view and, after layout, records currentHeight and calls onRendered. On error the
 * frame is emptied.
 */
package com.dortavik.feedcore.presentation.ui

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.selvoro.architecture.enum_.Tenant
import com.google.android.gms.ads.LoadAdError
import com.dortavik.feedcore.R

class StickyBannerView(
    context: Context,
    tenant: String,
    loadBanner: ((
        adAccountId: String,
        description: String,
        targets: HashMap<String, String>,
        onError: (loadAdError: LoadAdError) -> Unit,
        onSuccessLoaded: (ad: View) -> Unit,
    ) -> Unit)?,
    isDarkMode: Boolean = false,
    onSuccessLoaded: () -> Unit = {},
    val onRendered: () -> Unit = {},
) : FrameLayout(context) {

    // Stays 0 until the post block in onLoaded runs, so read it only from onRendered or later;
    // onError does not reset it.
    var currentHeight: Int = 0
        private set

    init {
        setBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                if (isDarkMode) {
                    R.color.neutral_dark
                } else {
                    R.color.white
                },
                null,
            ),
        )
        // The uppercased tenant code feeds the description, the URL and two targeting values; for
        // a code "abc" the description becomes "tvg_ABC.Home".
        val tenantName = Tenant.get(tenant).code.uppercase()
        val tenantURL = "$tenantName.portal.example/"
        loadBanner?.invoke(
            AD_ACCOUNT_ID,
            "tvg_${tenantName}.Home",
            hashMapOf(
                TVG_URL_KEY to tenantURL,
                TVG_PG_STR_KEY to tenantName,
                TVG_PG_NAME_KEY to TVG_PG_NAME_VALUE,
                TVG_PROP_KEY to "",
                TIPO_PAGINA_KEY to TIPO_PAGINA_VALUE,
                TVG_PG_TIPO_KEY to TVG_PG_TIPO_VALUE,
                AMBIENT_KEY to AMBIENT_VALUE,
                TVG_CMA_KEY to tenantName,
                TVG_POS_KEY to TVG_POS_VALUE,
            ),
            ::onError,
            { adView ->
                onLoaded(adView)
                // Runs after onLoaded, so the ad is already attached, but its height is only known
                // later, when onRendered fires.
                onSuccessLoaded()
            },
        )
    }

    private fun onLoaded(adView: View) {
        // Clearing first means a second success callback replaces the earlier ad instead of
        // stacking it.
        this.removeAllViews()
        val bannerWidth = BANNER_WIDTH.dpToPx(context)
        val bannerMargin = BANNER_MARGIN.dpToPx(context)
        val layoutParams =
            LayoutParams(bannerWidth, LayoutParams.WRAP_CONTENT).apply {
                setMargins(bannerMargin, bannerMargin, bannerMargin, bannerMargin)
                gravity = Gravity.CENTER
            }
        addView(adView, layoutParams)
        invalidate()
        requestLayout()
        // Posting defers the read until after the requested layout pass, so height is this view's
        // measured size, not 0.
        post {
            currentHeight = height
            onRendered()
        }
    }

    private fun onError(error: LoadAdError) {
        Log.e(STICKY_BANNER_VIEW_TAG, "Error loading StickyBanner: ${error.message}")
        // Only the children go; the background color stays and currentHeight keeps any earlier
        // value.
        this.removeAllViews()
    }

    // Scales by screen density and truncates, e.g. 320 dp at density 2.625 gives 840 px, and 8 dp
    // gives 21 px.
    private fun Int.dpToPx(context: Context) = (this * context.resources.displayMetrics.density).toInt()
}

private const val STICKY_BANNER_VIEW_TAG = "StickyBannerView"

// Ad configuration
private const val BANNER_WIDTH = 320

private const val AD_ACCOUNT_ID = "YOUR_AD_ACCOUNT_ID"

// Ad targeting parameters
private const val TVG_URL_KEY = "tvg_url"
private const val TVG_PG_STR_KEY = "tvg_pgStr"
private const val TVG_PG_NAME_KEY = "tvg_pgName"
private const val TVG_PROP_KEY = "tvg_prop"
private const val TIPO_PAGINA_KEY = "tipo_pagina"
private const val TVG_PG_TIPO_KEY = "tvg_pgTipo"
private const val AMBIENT_KEY = "ambient"
private const val TVG_CMA_KEY = "tvg_cma"
private const val TVG_POS_KEY = "tvg_pos"

// Ad targeting fixed values
private const val TVG_PG_NAME_VALUE = "Home"
private const val TIPO_PAGINA_VALUE = "home"
private const val TVG_PG_TIPO_VALUE = "Home"
private const val AMBIENT_VALUE = "app"
private const val TVG_POS_VALUE = "MATERIA_TOPO_M"

// Layout constants
private const val BANNER_MARGIN = 8
