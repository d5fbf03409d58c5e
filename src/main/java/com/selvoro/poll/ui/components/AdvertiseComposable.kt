/*
 * Shows an ad slot that requests a banner through the caller's loadBanner and tags the request
 * with the slot's position. While loading is true, a shimmer placeholder sized for the slot type
 * is shown. Loading ends when an ad view arrives or after five seconds, whichever comes first. A
 * delivered view is wrapped in an AdView and given a type-specific minimum height.
 */
package com.selvoro.poll.ui.components

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.selvoro.poll.util.shimmerEffect
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dortavik.commercial.ads.utils.CommercialUtils
import kotlinx.coroutines.delay

@Composable
fun AdvertiseView(
    modifier: Modifier = Modifier,
    advertiseType: AdvertiseType,
    adAccountId: String?,
    adUnit: String?,
    loadBanner: (
        adAccountId: String,
        adUnit: String,
        customTargeting: HashMap<String, String>,
        onAdFailedToLoad: (LoadAdError) -> Unit,
        onAdLoaded: (View) -> Unit
    ) -> Unit
) {
    // Copies the shared targeting map, so adding this slot's position key leaves the
    // CommercialUtils map untouched.
    val customTargeting = HashMap(CommercialUtils.commercialCustomTargeting)
    customTargeting[CustomTargetingParamKey.TVG_POS.value] = advertiseType.value

    var advertiseView by remember { mutableStateOf<View?>(null) }
    var loading by remember { mutableStateOf(true) }
    var showAdView by remember { mutableStateOf(false) }

    // Restarts whenever either id changes, which also cancels any pending timeout. If either id is
    // null, nothing is requested and loading stays true, so the placeholder remains.
    LaunchedEffect(adAccountId, adUnit) {
        adAccountId ?: return@LaunchedEffect
        adUnit ?: return@LaunchedEffect

        // A failure clears any earlier view but leaves loading set, so the placeholder stays until
        // the timeout below.
        loadBanner(adAccountId, adUnit, customTargeting, {
            advertiseView = null
        }, {
            advertiseView = it
            loading = false
        })

        // Stop the loading placeholder if no ad arrived in time
        delay(5000)
        if (loading) {
            loading = false
        }
    }

    LaunchedEffect(advertiseView) {
        if (advertiseView != null) {
            delay(200)
            showAdView = true
        }
    }

    if (loading) {
        // INSERT gets no minimum here, so its placeholder is only as tall as its 12.dp of vertical
        // padding.
        val height = when (advertiseType) {
            AdvertiseType.MATERIA_BANNER -> 258.dp
            AdvertiseType.MATERIA_TOPO -> 66.dp
            AdvertiseType.INSERT -> 0.dp
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = height)
                .padding(horizontal = 32.dp, vertical = 6.dp)
                .shimmerEffect()
        )
    }

    if (advertiseView != null) {
        val height = when (advertiseType) {
            AdvertiseType.MATERIA_BANNER -> 258.dp
            AdvertiseType.MATERIA_TOPO -> 58.dp
            AdvertiseType.INSERT -> 52.dp
        }

        // The factory runs once on entering composition, so a later, different view is not added
        // to this AdView.
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    advertiseView?.let { addView(it) }
                }
            },
            modifier = modifier.fillMaxWidth()
                .heightIn(min = height)
        )
    }
}
