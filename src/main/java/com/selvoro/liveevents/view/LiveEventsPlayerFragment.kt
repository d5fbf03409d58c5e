package com.selvoro.liveevents.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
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
 * configure both the view model and that cover. The values sit in the arguments, so a fragment
 * the system recreates reads them again; the listeners and loadBanner can't be kept there, so a
 * recreated fragment reports no clicks and loads no banner.
 */
class LiveEventsPlayerFragment(
    override val playerSidingListeners: PlayerSidingListeners = object : PlayerSidingListeners {
        override fun onLoginClick() {}
        override fun onHelpClick() {}
        override fun onKnowPlansClick() {}
    },
    private val liveEventsListeners: LiveEventsListeners = object : LiveEventsListeners {
        override fun onLinkClick(url: String) {}
        override fun onPollClick(url: String) {}
        override fun onShareClick(url: String) {}
        override fun onPlayClick(videoId: Long) {}
    },
    isProd: Boolean = false,
    tenant: String = "",
    tenantColor: Color = Color.Unspecified,
    url: String = "",
    adAccountId: String = "",
    val loadBanner: (String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit = { _, _, _, _, _ -> }
) : BasePlayerFragment(playerSidingListeners) {
    /** The system recreates the fragment with this; the Color parameter keeps Kotlin from making it. */
    constructor() : this(isProd = false)

    init {
        arguments = bundleOf(
            "IS_PROD" to isProd, "TENANT" to tenant, "TENANT_COLOR" to tenantColor.value.toLong(), "URL" to url, "AD_ACCOUNT_ID" to adAccountId
        )
    }

    private val isProd by lazy { requireArguments().getBoolean("IS_PROD") }
    val tenant by lazy { requireArguments().getString("TENANT").orEmpty() }
    val tenantColor by lazy { Color(requireArguments().getLong("TENANT_COLOR").toULong()) }
    val url by lazy { requireArguments().getString("URL").orEmpty() }
    val adAccountId by lazy { requireArguments().getString("AD_ACCOUNT_ID").orEmpty() }

    /**
     * The factory lambda runs only when no view model exists yet for this fragment, so an existing
     * view model keeps the values it was built with. It reads the values from the arguments
     * (this.), not the constructor's.
     */
    override val viewModel: LiveEventsViewModel by viewModels {
        LiveEventsViewModelFactory.setParameters(
            this.isProd,
            this.tenant,
            this.url,
            this.adAccountId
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
