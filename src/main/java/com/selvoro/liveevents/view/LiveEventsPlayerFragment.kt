package com.selvoro.liveevents.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import com.selvoro.liveevents.databinding.FragmentLiveEventsPlayerBinding
import com.selvoro.liveevents.model.LiveEventsListeners
import com.selvoro.liveevents.player.fragment.BasePlayerFragment
import com.selvoro.liveevents.player.model.PlayerSidingListeners
import com.selvoro.liveevents.viewmodel.LiveEventsViewModel
import com.selvoro.liveevents.viewmodel.LiveEventsViewModelFactory
import com.google.android.gms.ads.LoadAdError

/**
 * Player fragment whose Compose content shows the live-event cover; the constructor values
 * configure both the view model and that cover.
 */
class LiveEventsPlayerFragment(
    override val playerSidingListeners: PlayerSidingListeners,
    private val liveEventsListeners: LiveEventsListeners,
    private val isProd: Boolean = false,
    val tenant: String,
    val tenantColor: Color,
    val url: String,
    val adAccountId: String,
    val loadBanner: (String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit
) : BasePlayerFragment(playerSidingListeners) {
    /**
     * The factory lambda runs only when no view model exists yet for this fragment, so an existing
     * view model keeps the values it was built with.
     */
    override val viewModel: LiveEventsViewModel by viewModels {
        LiveEventsViewModelFactory.setParameters(
            isProd,
            tenant,
            url,
            adAccountId
        ).build()
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it; reading it earlier
     * throws.
     */
    private lateinit var binding: FragmentLiveEventsPlayerBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the fragment manager, which adds the returned
        // view itself.
        this.binding = FragmentLiveEventsPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // Connect to the push stream once an endpoint is available
            viewModel.pushStreamEndPoint.observeAsState().value?.let {
                // An empty endpoint never opens a connection; this check runs again on every
                // recomposition that sees a non-empty value.
                if (it.isNotEmpty()) {
                    viewModel.pushStreamConnection(it)
                }
            }
            LiveEventsPlayerCover(
                viewModel = viewModel,
                entity = viewModel.coverageEntity.value,
                tenant = tenant,
                tenantColor = tenantColor,
                adAccountId = viewModel.adAccountId.value ?: "",
                loadAd = loadBanner,
                allPosts = viewModel.allPosts,
                filters = viewModel.filters,
                fullscreen = viewModel.fullscreen.value,
                initializePlayer = { initializePlayer() },
                onPlayClick = liveEventsListeners::onPlayClick,
                loadMorePosts = { viewModel.getFeedPosts() },
                onPostShareClick = liveEventsListeners::onShareClick,
                onPollClick = liveEventsListeners::onPollClick,
                onLinkClick = liveEventsListeners::onLinkClick
            )
        }
        bindNavigationActions()
    }
}
