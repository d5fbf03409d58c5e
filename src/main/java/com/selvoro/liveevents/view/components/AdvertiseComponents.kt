/*
 * Shows a banner ad slot in Compose. AdvertiseComponent puts a caption above the slot and holds a
 * loading flag. AdvertiseView hosts an AdView container and, from a coroutine, asks the passed
 * loadBanner function to load the banner described by BannerData. Whichever of onError or onReady
 * the loader calls ends loading. AdvertiseView reports that through its loading callback, which
 * sets the component's flag that is handed to ShimmerAds.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_dark_gray
import com.selvoro.liveevents.view.components.theme.theme_medium_gray
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The load starts inside the factory, which AndroidView runs when it creates the view, not on each
 * recomposition. With null data the container stays empty and loading is never reported as
 * finished.
 */
@Composable
internal fun AdvertiseView(
    modifier: Modifier = Modifier,
    loadBanner: (
        adAccountId: String,
        adUnit: String,
        customTargeting: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onReady: (View) -> Unit
    ) -> Unit,
    data: BannerData?,
    scope: CoroutineScope = rememberCoroutineScope(),
    loading: (Boolean) -> Unit,
) {
    AndroidView(
        factory = {
            val view = AdView(it)
            scope.launch {
                // The load is skipped when there is no data, so neither callback can fire.
                if (data != null) {
                    loadBanner(
                        data.adAccountId,
                        data.adUnit,
                        data.customTargeting,
                        { view.removeAllViews(); loading(false) },
                        { adview ->
                            view.removeAllViews()
                            // This comes after removeAllViews, so the container holds at most one
                            // banner even if onReady is called again.
                            view.addView(adview)
                            // A ready banner ends loading; the error path clears the view and
                            // ends loading as well.
                            loading(false)
                        }
                    )
                }
            }
            view
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(theme_medium_gray.copy(alpha = 0.45f))
    )
}

@Composable
fun AdvertiseComponent(
    modifier: Modifier = Modifier,
    loadBanner: ((
        adAccountId: String,
        adUnit: String,
        customTargeting: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onReady: (View) -> Unit
    ) -> Unit)?,
    data: BannerData?
) {
    // Starts true and turns false when AdvertiseView reports a banner ready or a load error.
    var shimmerLoading by remember { mutableStateOf(true) }
    // The caption and the ad slot are stacked 12 dp apart and centred horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Continua depois da publicidade.",
            style = liveEventsTypography.caption.copy(
                color = theme_dark_gray,
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
            ),
        )
        // ShimmerAds receives the loading flag and the nullable loader. Its content lambda gets
        // loadAdBanner, a non-null loader that is passed on to AdvertiseView.
        ShimmerAds(
            Modifier
                .heightIn(min = 250.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            shimmerLoading,
            loadBanner
        ) { loadAdBanner ->
            if (data != null) {
                // It uses the same 250 dp minimum height and 24 dp side padding as the slot given
                // to ShimmerAds. Its loading callback writes straight into shimmerLoading.
                AdvertiseView(
                    modifier = Modifier
                        .heightIn(min = 250.dp)
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    loadBanner = loadAdBanner,
                    data = data,
                ) { shimmerLoading = it }
            } else {
                // Without banner data the flag goes back to true, even if an earlier banner had
                // already reported that it was ready.
                shimmerLoading = true
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AdvertiseComponentPreview () {
    // Because data is null, AdvertiseView is never composed, so this preview starts no banner
    // load.
    AdvertiseComponent(loadBanner = null, data = null)
}
