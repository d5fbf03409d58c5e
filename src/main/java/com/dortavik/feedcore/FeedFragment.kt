/*
 * Shows a paged feed of posts in a RecyclerView, with pull-to-refresh, a progress bar, a retry
 * footer and an optional banner that can stick above the list for a while. Settings travel in the
 * arguments Bundle and are read lazily, while host callbacks live only on the instance that
 * newInstance builds. onViewCreated finds the views, pushes settings into FeedViewModel and builds
 * the adapters in configRecyclerView. Only then does it attach the load-state listener and the
 * LiveData observers, since both use the lateinit adapters. Load states drive the progress bar and
 * refresh spinner, and the sticky banner moves between its own container and the list's first row,
 * with stickyBannerMode read by the adapter.
 */
package com.dortavik.feedcore

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.perfectScroll
import com.selvoro.architecture.extension.visible
import com.selvoro.architecture.internal.Tracker
import com.google.android.gms.ads.LoadAdError
import com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker
import com.dortavik.feedcore.core.di.FeedKoinComponent
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.core.util.CacheStore
import com.dortavik.feedcore.core.util.ConfigShortz
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.FeedPageInfo
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.dortavik.feedcore.domain.model.customcomponent.model.ComponentCustomImagePost
import com.dortavik.feedcore.presentation.ui.FeedAdapter
import com.dortavik.feedcore.presentation.ui.FeedLoadStateAdapter
import com.dortavik.feedcore.presentation.ui.PostViewsFactory
import com.dortavik.feedcore.presentation.ui.StickyBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class FeedFragment : Fragment(R.layout.fragment_feed), FeedKoinComponent {

    companion object {

        /**
         * These are argument keys: newInstance writes the display flags, while the tenant,
         * custom-post and recommendation keys are only read here, so they come in the extras the
         * caller passes.
         */
        const val EXTRA_CUSTOM_POST = "EXTRA_CUSTOM_POST"
        const val EXTRA_COMPONENT_CUSTOM_POST = "EXTRA_COMPONENT_CUSTOM_POST"
        const val EXTRA_TENANT = "EXTRA_TENANT"
        const val EXTRA_TENANT_URI = "EXTRA_TENANT_URI"
        const val ACTIVE_CUSTOM_RECOMMENDATION = "ACTIVE_CUSTOM_RECOMMENDATION"
        const val CUSTOM_RECOMMENDATION_URL = "CUSTOM_RECOMMENDATION_URL"
        const val GLBID = "GLBID"
        const val GLBUID = "GLBUID"
        const val REGISTER_IMPRESSION = "REGISTER_IMPRESSION"
        const val FEED_POSITION = "FEED_POSITION"
        const val EXTRA_SHOW_STORIES = "EXTRA_SHOW_STORIES"
        const val EXTRA_TENANT_COLOR = "EXTRA_TENANT_COLOR"
        const val FEED_TYPE = "FEED_TYPE"
        const val EXTRA_ENABLE_DARK_MODE = "EXTRA_ENABLE_DARK_MODE"
        const val RECOMMENDATION_TITLE = "RECOMMENDATION_TITLE"
        const val EXTRA_STICKY_BANNER = "EXTRA_STICKY_BANNER"
        const val STICKY_MODE_TIME = "STICKY_MODE_TIME"

        /**
         * Turns stickyModeTime seconds into the milliseconds that delay expects, so the default of
         * 4 gives 4000 ms.
         */
        private const val THOUSAND_MULTIPLIER = 1000L

        private const val DEFAULT_STICKY_MODE_TIME = 4

        /**
         * A non-null extras is reused, not copied, so the flags below are written into the
         * caller's own Bundle.
         */
        fun newInstance(
            extras: Bundle? = Bundle(),
            loadBanner: ((
                String,
                String,
                hashMap: HashMap<String, String>,
                onFailure: (LoadAdError) -> Unit,
                onSuccess: (View) -> Unit
            ) -> Unit)?,
            events: FeedUiEvents,
            loadNativeAd: ((
                String,
                String,
                customTargeting: HashMap<String, String>,
                onSuccess: (String, String, String, String, () -> Unit) -> Unit,
                onError: () -> Unit
            ) -> Unit)?,
            showStories: Boolean = false,
            onBindCustomViewHolder: ((CustomPost, RecyclerView.ViewHolder) -> Unit)? = null,
            type: String = "feed",
            enableDarkMode: Boolean = false,
            getPreFeed: (() -> View?)? = { null },
            configShortz: ConfigShortz? = null,
            onPageInfoReady: (FeedPageInfo) -> Unit = { _ -> },
            recommendationTitle: String = "",
            createRecommendationViewHolder: ((ViewGroup) -> PostViewsFactory.Companion.PostViewHolder?)? = null,
            enableStickyBanner: Boolean = false,
            stickyModeTime: Int = DEFAULT_STICKY_MODE_TIME,
        ) = FeedFragment().apply {
            // The flags travel in the arguments (a new Bundle when extras is null), so a fragment
            // the system recreates reads them too.
            val args = extras ?: Bundle()
            args.putBoolean(EXTRA_SHOW_STORIES, showStories)
            args.putString(FEED_TYPE, type)
            args.putBoolean(EXTRA_ENABLE_DARK_MODE, enableDarkMode)
            args.putString(RECOMMENDATION_TITLE, recommendationTitle)
            args.putBoolean(EXTRA_STICKY_BANNER, enableStickyBanner)
            args.putInt(STICKY_MODE_TIME, stickyModeTime)
            arguments = args
            // These callbacks are held on this instance only, as no Bundle holds them: a fragment
            // the system recreates has none of them, but the events of a host that takes them.
            this.loadBanner = loadBanner
            this.events = events
            this.loadNativeAd = loadNativeAd
            this.getPreFeed = getPreFeed
            this.onBindCustomViewHolder = onBindCustomViewHolder
            this.configShortz = configShortz
            this.onPageInfoReady = onPageInfoReady
            this.createRecommendationViewHolder = createRecommendationViewHolder
        }
    }

    /**
     * Each lazy argument is read once, on first use, and falls back to its default when the key is
     * absent or holds another type, since as? yields null there; changes to arguments after that
     * first read are not seen.
     */
    private val customPostsList by lazy {
        arguments?.get(EXTRA_CUSTOM_POST) as? ArrayList<CustomPost> ?: arrayListOf()
    }

    private val tenant: String by lazy {
        arguments?.get(EXTRA_TENANT) as? String ?: ""
    }

    private val tenantUri: String by lazy {
        arguments?.get(EXTRA_TENANT_URI) as? String ?: ""
    }

    private val activeCustomRecommendation: Boolean by lazy {
        arguments?.get(ACTIVE_CUSTOM_RECOMMENDATION) as? Boolean ?: false
    }

    private val recommendationUrl: String by lazy {
        arguments?.get(CUSTOM_RECOMMENDATION_URL) as? String ?: ""
    }

    private val recommendationTitle: String by lazy {
        arguments?.get(RECOMMENDATION_TITLE) as? String ?: ""
    }

    private val glbId: String by lazy {
        arguments?.get(GLBID) as? String ?: ""
    }

    private val glbUid: String by lazy {
        arguments?.get(GLBUID) as? String ?: ""
    }

    private val registerImpression: Boolean by lazy {
        arguments?.get(REGISTER_IMPRESSION) as? Boolean ?: false
    }

    /**
     * Defaults to 5 when FEED_POSITION is missing, and it reaches the view model only inside the
     * custom recommendation parameters.
     */
    private val feedPosition: Int by lazy {
        arguments?.get(FEED_POSITION) as? Int ?: 5
    }

    private val analyticsUtil = AnalyticsUtil()

    private val feedViewModel: FeedViewModel by viewModel()

    private val tenantColor by lazy {
        arguments?.get(EXTRA_TENANT_COLOR) as? String ?: ""
    }

    private var configShortz: ConfigShortz? = null

    private val type by lazy {
        arguments?.get(FEED_TYPE) as? String ?: "feed"
    }

    private val showStories: Boolean by lazy {
        arguments?.get(EXTRA_SHOW_STORIES) as? Boolean ?: false
    }

    private var componentCustomImagePost: ComponentCustomImagePost? = null

    /**
     * Assigned in configRecyclerView, so submitData, updateColor, updateColorFeedLoadStateAdapter
     * and scrollUpRecyclerview throw UninitializedPropertyAccessException if called before
     * onViewCreated.
     */
    private lateinit var feedAdapter: FeedAdapter
    private lateinit var feedLoadStateAdapter: FeedLoadStateAdapter

    private var feedRecyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var stickyBannerView: StickyBannerView? = null
    /**
     * The scroll position is kept in memory between onPause and the next onViewStateRestored, not
     * in the saved Bundle, so it survives a view rebuild within this instance but not a fragment
     * the system recreates.
     */
    private var layoutManagerState: Parcelable? = null

    var events: FeedUiEvents? = null
    private var onBindCustomViewHolder: ((CustomPost, RecyclerView.ViewHolder) -> Unit)? = null
    var loadBanner: ((
        String,
        String,
        hashMap: HashMap<String, String>,
        onFailure: (LoadAdError) -> Unit,
        onSuccess: (View) -> Unit
    ) -> Unit)? = null
    var loadNativeAd: ((
        String,
        String,
        customTargeting: HashMap<String, String>,
        onSuccess: (String, String, String, String, () -> Unit) -> Unit,
        onError: () -> Unit
    ) -> Unit)? = null
    private var createRecommendationViewHolder: ((ViewGroup) -> PostViewsFactory.Companion.PostViewHolder?)? = null
    /**
     * Dark styling applies only when this flag and the device's night mode are both on; see
     * isDarkModeEnabled.
     */
    private val tenantIsDarkModeEnabled: Boolean by lazy {
        arguments?.get(EXTRA_ENABLE_DARK_MODE) as? Boolean ?: false
    }
    var getPreFeed: (() -> View?)? = { null }
    var onPageInfoReady: (FeedPageInfo) -> Unit = { _ -> }
    private val isStickyBannerEnabled: Boolean by lazy {
        arguments?.get(EXTRA_STICKY_BANNER) as? Boolean ?: false
    }
    private val stickyModeTime: Int by lazy {
        arguments?.get(STICKY_MODE_TIME) as? Int ?: DEFAULT_STICKY_MODE_TIME
    }
    private var wasStickyBannerModeShowed = false
    /**
     * The adapter reads this through the lambda given in configRecyclerView, so it sees the
     * current value whenever it binds.
     */
    private var stickyBannerMode = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment the system recreates comes without the events newInstance gave; a host that
        // takes them gets them again.
        if (events == null) events = context as? FeedUiEvents
        trackCommons()
    }

    private fun trackCommons() {
        // A screen-time observer is added only when the two values differ: with tenant "a" and
        // tenantUri "a/b" it tracks "Feed | a/b", and when both keys are missing the two defaults
        // are equal and nothing is tracked.
        if (tenantUri != tenant) {
            lifecycle.addObserver(ScreenTimeTracker(Tracker.Feed("Feed | $tenantUri")))
        }
    }

    /**
     * Reads only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED falls to else and counts as
     * light.
     */
    fun isDarkModeEnabled(config: Configuration): Boolean {
        return when (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    fun setupAdBanner() {
        val successCallback = getSuccessCallback()
        val errorCallback = getErrorCallback()
        // Calls the host's native-ad loader with blank identifiers, an empty targeting map and
        // callbacks that ignore their arguments; when no loader is set, nothing happens.
        loadNativeAd?.invoke("", "", HashMap(), successCallback, errorCallback)
    }

    fun getSuccessCallback(): (String, String, String, String, () -> Unit) -> Unit = { _, _, _, _, _ -> }

    private fun getErrorCallback(): () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        // This is a hard cast: null passes through, but a value of another type under that key
        // throws ClassCastException.
        componentCustomImagePost =
            arguments?.getSerializable(EXTRA_COMPONENT_CUSTOM_POST) as ComponentCustomImagePost?
        if (activeCustomRecommendation) {
            feedViewModel.setRecommendationsParameter(
                RecommendationRequestParameters(
                    recommendationUrl,
                    glbId,
                    glbUid,
                    registerImpression,
                    feedPosition
                )
            )
        }
        // The view model is set up before the adapters and observers exist, and analyticsUtil gets
        // its feed type before it is handed to FeedAdapter.
        feedViewModel.setTenant(tenant, tenantUri)
        feedViewModel.showStories = showStories
        feedViewModel.setEnableStickyBanner(isStickyBannerEnabled)
        analyticsUtil.feedType = type
        configRecyclerView()
        initAdapterListener()
        initObservers()
    }

    fun submitData(paging: PagingData<Post>) {
        // This uses the view lifecycle, so paging stops when the view is destroyed; calling it
        // while no view exists makes viewLifecycleOwner throw IllegalStateException.
        feedAdapter.submitData(viewLifecycleOwner.lifecycle, paging)
    }

    fun updateColor(color: String) {
        feedAdapter.updateColor(color)
    }

    fun updateColorFeedLoadStateAdapter(color: String) {
        feedLoadStateAdapter.updateColor(color)
    }

    private fun initView(view: View) {
        feedRecyclerView = view.findViewById(R.id.fragment_feed_rv_feed)
        swipeRefreshLayout = view.findViewById(R.id.feed_swipe_refresh_layout)
        progressBar = view.findViewById(R.id.feed_progress_bar)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        layoutManagerState?.let { state ->
            feedRecyclerView?.layoutManager?.onRestoreInstanceState(state)
        }
    }

    private fun initAdapterListener() {
        // Each combined load-state change first updates the swipe spinner, and then the refresh
        // state alone picks the progress bar: it is shown while loading and hidden when idle or
        // failed.
        feedAdapter.addLoadStateListener { states ->
            setupSwipeRefreshLayout(states)
            when (states.refresh) {
                is LoadState.Loading -> progressBar?.visible()
                is LoadState.NotLoading -> progressBar?.gone()
                is LoadState.Error -> {
                    // The cast is needed because refresh is declared in the paging library,
                    // another module, so Kotlin does not smart-cast it.
                    val error = states.refresh as LoadState.Error
                    // A failed refresh shows its message, or an empty toast when the error has no
                    // message.
                    Toast.makeText(
                        context,
                        error.error.localizedMessage ?: "",
                        Toast.LENGTH_LONG
                    ).show()
                    progressBar?.gone()
                }
            }
        }
    }

    private fun initObservers() {
        // submitData is tied to the view lifecycle, as is the observation.
        feedViewModel.postsLiveData.observe(viewLifecycleOwner) {
            feedAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // A null style skips the color update but still reaches events.getStyles.
        feedViewModel.feedStyledComponents.observe(viewLifecycleOwner) { domain ->
            domain?.styleColor?.let { styleColor ->
                feedAdapter.updateColor(styleColor)
                feedLoadStateAdapter.updateColor(styleColor)
            }
            events?.getStyles(domain)
        }
        feedViewModel.pageInfoLiveData.observe(viewLifecycleOwner) { pageInfo ->
            onPageInfoReady(pageInfo)
        }
    }

    /**
     * Hands the current item count to perfectScroll, and throws if onViewCreated has not yet built
     * the adapter.
     */
    fun scrollUpRecyclerview() = feedRecyclerView?.perfectScroll(feedAdapter.itemCount)

    private fun configRecyclerView() {
        if (isStickyBannerEnabled) {
            val applicationContext = activity?.applicationContext ?: return
            // The banner is built with the application context and with callbacks for when it
            // loads and when it renders.
            stickyBannerView = StickyBannerView(
                applicationContext,
                tenant,
                loadBanner,
                tenantIsDarkModeEnabled && isDarkModeEnabled(resources.configuration),
                ::onStickyBannerLoaded,
                ::onStickyBannerRendered
            )
            // The view already exists here, so the banner goes into its container; the list has no
            // adapter yet, so the notify inside is skipped.
            changeStickyMode(true)
        }
        // The trailing lambda gives the adapter live access to stickyBannerMode.
        this.feedAdapter = FeedAdapter(
            context,
            tenantColor,
            events,
            loadBanner,
            loadNativeAd,
            analyticsUtil,
            customPostsList,
            getPreFeed,
            onBindCustomViewHolder,
            tenantIsDarkModeEnabled && isDarkModeEnabled(resources.configuration),
            configShortz,
            tenant,
            recommendationTitle,
            componentCustomImagePost,
            createRecommendationViewHolder,
            isStickyBannerEnabled,
            stickyBannerView
        ) { stickyBannerMode }
        // The footer takes feedAdapter.feedColor as it is at this moment, and later styles reach
        // it through updateColor; its lambda retries failed loads through feedAdapter.
        this.feedLoadStateAdapter = FeedLoadStateAdapter(
            feedAdapter.feedColor,
            tenantIsDarkModeEnabled && isDarkModeEnabled(resources.configuration)
        ) {
            feedAdapter.retry()
        }
        // The footer is appended after the feed items, so position 0 of this combined adapter is
        // still the first feed row that notifyItemChanged(0) targets.
        feedRecyclerView?.adapter = feedAdapter.withLoadStateFooter(feedLoadStateAdapter)
        feedRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll forwards the vertical delta to the host, positive when scrolling
                // toward the end of the list.
                events?.onVerticalScroll(dy)
            }
        })
    }

    private fun setupSwipeRefreshLayout(states: CombinedLoadStates) {
        // This runs on every load-state change, so the color and the refresh listener are set
        // again each time; Color.parseColor throws on a string it can't parse.
        if (tenantColor.isNotEmpty()) swipeRefreshLayout?.setColorSchemeColors(Color.parseColor(tenantColor))
        if (states.refresh !is LoadState.Loading) swipeRefreshLayout?.isRefreshing = false
        // Each new listener replaces the previous one and captures this call's states, so the
        // spinner value it sets reflects the load state at registration, not at the moment of the
        // swipe.
        swipeRefreshLayout?.setOnRefreshListener {
            swipeRefreshLayout?.isRefreshing = states.refresh is LoadState.Loading
            feedAdapter.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved here so that onViewStateRestored can put the scroll position back when the view
        // returns.
        layoutManagerState = feedRecyclerView?.layoutManager?.onSaveInstanceState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared CacheStore list when the fragment is destroyed.
        CacheStore.cacheList?.clear()
    }

    private fun onStickyBannerLoaded() {
        // The banner sticks only while sticky mode is on; otherwise it leaves the sticky container
        // and row 0 is rebound.
        if (stickyBannerMode && !wasStickyBannerModeShowed) {
            changeStickyMode(true)
            // Keeps the banner sticky for stickyModeTime seconds, then releases it
            lifecycleScope.launch {
                if (stickyBannerMode) {
                    // With the default of 4, this waits 4000 ms; the coroutine runs in the
                    // fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
                    // first.
                    delay(stickyModeTime * THOUSAND_MULTIPLIER)
                    changeStickyMode(false)
                }
            }
        } else {
            changeStickyMode(false)
        }
    }

    private fun onStickyBannerRendered() {
        // Rebinds the first row so that it picks up the rendered banner.
        feedRecyclerView?.adapter?.notifyItemChanged(0)
    }

    /**
     * Keeps the banner in at most one parent: it is first detached from wherever it sits, since
     * addView throws IllegalStateException for a view that already has a parent, and it is added
     * to the container only in sticky mode. Row 0 is then rebound so the adapter, reading
     * stickyBannerMode, can show or drop the banner. Without the view or the banner, only the flag
     * changes.
     */
    private fun changeStickyMode(isSticky: Boolean) {
        stickyBannerMode = isSticky
        view?.findViewById<FrameLayout>(R.id.fragment_feed_sticky_banner)?.let { container ->
            container.removeAllViews()
            stickyBannerView?.let { banner ->
                (banner.parent as? ViewGroup)?.removeView(banner)
                if (stickyBannerMode) {
                    container.addView(banner)
                }
                feedRecyclerView?.adapter?.notifyItemChanged(0)
            }
        }
    }
}
