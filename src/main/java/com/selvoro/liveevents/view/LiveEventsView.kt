/*
 * Builds the live-events screen in Compose. LiveEventsView reads state from LiveEventsViewModel,
 * opens a push stream connection once an endpoint is published, and passes the view model's data
 * and callbacks down to LiveEventsCover. That content is wrapped in EventsContracts, which exposes
 * the given ClickEventContract to every descendant through LocalClickEvents. User actions flow
 * back either to view model methods (paging, retry, filter updates, single-post lookup) or to the
 * caller's lambdas.
 */
package com.selvoro.liveevents.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.ClickEventFactory
import com.selvoro.liveevents.analytics.LocalClickEvents
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.view.components.LiveEventsCover
import com.selvoro.liveevents.viewmodel.LiveEventsViewModel
import com.google.android.gms.ads.LoadAdError

@Composable
fun LiveEventsView(
    viewModel: LiveEventsViewModel,
    tenant: String,
    tenantColor: Color = Color.LightGray,
    loadAd: (
        adUnit: String,
        adPosition: String,
        params: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        adView: (View) -> Unit
    ) -> Unit,
    deepLinkPostId: String? = null,
    events: ClickEventContract = ClickEventFactory(),
    onShareClick: () -> Unit,
    onMultiContentClick: (url: String) -> Unit,
    onPlayClick: (videoId: Long?) -> Unit,
    onPostShareClick: (url: String) -> Unit,
    onPollClick: (pollId: String?) -> Unit,
    eventLog: (UIEvent) -> Unit = {}
) {

    // observeAsState subscribes this composable to the LiveData, so a new endpoint value triggers
    // recomposition.
    val streamEndPoint = viewModel.pushStreamEndPoint.observeAsState().value
    // A null or empty endpoint skips connecting entirely.
    if (streamEndPoint != null && streamEndPoint.isNotEmpty()) {
        // This call sits in the composition body, so it runs on each recomposition while the
        // endpoint stays non-empty.
        viewModel.pushStreamConnection(streamEndPoint)
    }

    EventsContracts(events) {
        // A null ad account id is passed as an empty string, and null share urls are dropped
        // before reaching the caller's onPostShareClick.
        LiveEventsCover(
            entity = viewModel.coverageEntity.value,
            tenant = tenant,
            tenantColor = tenantColor,
            loadAd = loadAd,
            adAccountId = viewModel.adAccountId.value ?: "",
            onLoadError = viewModel.onError.value,
            highlightPost = viewModel.highlightPosts,
            allPosts = viewModel.allPosts,
            filterTags = viewModel.filtersPosts,
            filters = viewModel.filters,
            deepLinkPostId = deepLinkPostId,
            onShareClick = onShareClick,
            onMultiContentLinkClick = onMultiContentClick,
            loadMorePosts = {
                viewModel.getFeedPosts()
            },
            onTryAgainClick = {
                viewModel.getAllData()
            },
            clickedFilterData = { filterData ->
                viewModel.filterListUpdate(filterData)
            },
            onPostShareClick = { it?.let(onPostShareClick) },
            onPlayClick = onPlayClick,
            onPollClick = onPollClick,
            getPost = { postId -> viewModel.getFeedPost(postId) },
            eventLog = eventLog
        )
    }

}

@Composable
fun EventsContracts(
    events: ClickEventContract = ClickEventFactory(),
    content: @Composable () -> Unit
) {
    // Descendants read the contract via LocalClickEvents.current; this provider scopes it to
    // content only.
    CompositionLocalProvider(LocalClickEvents provides events) {
        content.invoke()
    }
}
