/*
 * Shows a content page from a URL as a vertical list of blocks in a RecyclerView inside a
 * NestedScrollView with swipe-to-refresh. Callbacks and extra binders come in through the
 * constructor, and flags and IDs come from the arguments Bundle that newInstance fills. On view
 * creation it gets the view model and builds the adapter, then asks the view model to open the URL
 * and registers LiveData observers. Those observers push loaded blocks into the adapter and
 * forward page, analytics, favorites and player events to the MultiContentListener. After the
 * first successful load it can start a sticky banner that slides in above the scroll view, and it
 * reports when the recommendation playlist scrolls on or off screen. A refresh repeats the load
 * and open steps, but observers are registered only once per view.
 */
package com.dortavik.multicontent.presentation.fragment

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selvoro.architecture.internal.Tracker
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericAdapter
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesSDK
import com.google.android.gms.ads.LoadAdError
import com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker
import com.dortavik.commercial.ads.utils.CommercialUtils
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.dortavik.multicontent.MultiContentDraftParam
import com.dortavik.multicontent.MultiContentFavoritesHandler
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.di.MultiContentViewModelFactory
import com.dortavik.multicontent.core.util.ImageLoader
import com.dortavik.multicontent.core.util.LoadableData
import com.dortavik.multicontent.core.util.SvgConverter
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.core.util.player.VideoOnTopParameters
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.databinding.FragmentMultiContentBinding
import com.dortavik.multicontent.domain.BrandedContent
import com.dortavik.multicontent.domain.MultiContentAd
import com.dortavik.multicontent.domain.MultiContentHeader
import com.dortavik.multicontent.domain.StickyBannerData
import com.dortavik.multicontent.domain.usecase.VideoStatus
import com.dortavik.multicontent.extension.toPx
import com.dortavik.multicontent.presentation.binders.CustomBlockAsyncGenericBinder
import com.dortavik.multicontent.presentation.binders.HeaderAuthorSignatureBinder
import com.dortavik.multicontent.presentation.binders.HeaderBrandedBinder
import com.dortavik.multicontent.presentation.binders.HeaderFeatureImageBinder
import com.dortavik.multicontent.presentation.binders.HeaderSimpleSignatureBinder
import com.dortavik.multicontent.presentation.binders.MultiContentAdBinder
import com.dortavik.multicontent.presentation.binders.MultiContentBrandedContentBinder
import com.dortavik.multicontent.presentation.binders.summary.SummaryBinder
import com.dortavik.multicontent.presentation.managers.StickyBannerManager
import com.dortavik.multicontent.presentation.recommendation.builder.RecommendationBuilder
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel
import java.net.URI

/**
 * The loadBanner function is the only way banners are requested: the ad block binder and the
 * sticky banner manager both receive it. draftParams adds extra binders to the adapter, and
 * customBlockItems is handed to the view model on every load.
 */
@Suppress("MaxLineLength")
class MultiContentFragment(
    private val multiContentListener: MultiContentListener,
    private val loadBanner: (
        adUnit: String,
        adAccountId: String,
        customTargeting: HashMap<String, String>,
        onAdFailedToLoad: (LoadAdError) -> Unit,
        onAdLoaded: (View) -> Unit
    ) -> Unit,
    private val draftParams: List<MultiContentDraftParam> = emptyList(),
    private val customBlockItems: List<GenericItem> = emptyList(),
    val recommendationParameters: RecommendationBuilder? = null,
    private val videoOnTopParameters: VideoOnTopParameters? = null
) : Fragment(), MultiContentFavoritesHandler {

    /**
     * Read on first access; throws if the arguments hold no URL string, which happens at the first
     * viewModelObserver call.
     */
    private val url: String by lazy {
        arguments?.getString(EXTRA_URL) ?: throw IllegalArgumentException("no url as arguments")
    }
    /**
     * Bundle.getBoolean already yields false for a missing key, so this is false unless
     * newInstance or the caller's extras set it.
     */
    private val myFavoriteEnabled: Boolean by lazy {
        arguments?.getBoolean(EXTRA_MY_FAVORITES) ?: false
    }

    private val stickyBannerEnabled: Boolean by lazy {
        arguments?.getBoolean(EXTRA_STICKY_BANNER) ?: false
    }

    /**
     * Handed to StickyBannerManager as its on-screen duration; newInstance writes DEFAULT_DURATION
     * when the caller gives none.
     */
    private val stickyBannerOnScrollDuration: Int by bundleExtra(EXTRA_STICKY_BANNER_ON_SCREEN_DURATION, DEFAULT_DURATION)

    private val autoPlayOnTopEnable: Boolean by lazy {
        arguments?.getBoolean(EXTRA_AUTOPLAY_ON_TOP_ENABLE) ?: false
    }

    private val glbId: String by bundleExtra(GLBID, "")
    private val glbUid: String by bundleExtra(GLOBOID, "")
    private val recommendationUrl: String by bundleExtra(CUSTOM_RECOMMENDATION_URL, "")
    private val registerImpression: Boolean by bundleExtra(REGISTER_IMPRESSION, false)
    private val activeCustomRecommendation: Boolean by bundleExtra(ACTIVE_CUSTOM_RECOMMENDATION, false)

    /**
     * Assigned in loadViewModel, which onViewCreated runs before any observer or binder callback
     * can read it.
     */
    private lateinit var viewModel: MultiContentViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so late
     * callbacks after the view is gone do nothing.
     */
    private var binding: FragmentMultiContentBinding? = null
    private val svgConverter: SvgConverter = SvgConverter()
    /**
     * Rebuilt on every refresh; observers reach it through the property, so they always update the
     * latest adapter.
     */
    private lateinit var baseBlockAdapter: GenericAdapter
    /**
     * At most one manager per view: setupStickyBanner only creates one while this is null, and
     * onDestroyView destroys and clears it.
     */
    private var stickyBannerManager: StickyBannerManager? = null
    /**
     * Set by a pull-to-refresh so the next Success state reloads the existing banner instead of
     * creating a new one.
     */
    private var shouldReloadStickyBanner: Boolean = false
    /**
     * Last visibility reported for the recommendation layout, so the listener hears only changes,
     * not every scroll tick.
     */
    private var recommendationImpression: Boolean = false
    /**
     * Keeps the ScreenTimeTracker from being added again, since viewModelObserver runs once at
     * creation and again on each refresh.
     */
    private var screenTimeTracked: Boolean = false

    /**
     * The order matters: setAutoPlayManager and viewModelObserver both read viewModel, so
     * loadViewModel must run first, and the refresh listener reuses the same two load steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.applicationContext?.let { MyFavoritesSDK.init(it) }
        loadViewModel()
        viewModelObserver()
        setRefreshFragment()
        setAutoPlayManager()
    }

    companion object {

        private const val COMMERCIAL_PARAM_TVG_POS = "tvg_pos"
        private const val DEFAULT_DURATION = 4
        private const val STICKY_BANNER_KEY_TVG_POS = "MATERIA_TOPO_M"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_MY_FAVORITES = "EXTRA_MY_FAVORITES"
        const val EXTRA_STICKY_BANNER = "EXTRA_STICKY_BANNER"
        const val EXTRA_STICKY_BANNER_ON_SCREEN_DURATION = "EXTRA_STICKY_BANNER_ON_SCREEN_DURATION"
        const val EXTRA_AUTOPLAY_ON_TOP_ENABLE = "EXTRA_AUTOPLAY_ON_TOP_ENABLE"
        const val GLBID = "GLBID"
        const val GLOBOID = "GLOBOID"
        const val ACTIVE_CUSTOM_RECOMMENDATION = "ACTIVE_CUSTOM_RECOMMENDATION"
        const val CUSTOM_RECOMMENDATION_URL = "CUSTOM_RECOMMENDATION_URL"
        const val REGISTER_IMPRESSION = "REGISTER_IMPRESSION"

        /**
         * Lives in the companion, so it is shared by every instance of this fragment; putAll
         * overwrites equal keys but never removes old ones.
         */
        private val multiContentRemoteConfigKeys: MutableMap<String, Boolean> = mutableMapOf()

        fun newInstance(
            url: String,
            multiContentListener: MultiContentListener,
            loadBanner: (
                adUnit: String,
                adAccountId: String,
                customTargeting: HashMap<String, String>,
                onAdFailedToLoad: (LoadAdError) -> Unit,
                onAdLoaded: (View) -> Unit
            ) -> Unit,
            draftParams: List<MultiContentDraftParam> = emptyList(),
            customBlockItems: List<GenericItem> = emptyList(),
            multicontentRemoteConfigKeys: Map<String, Boolean>,
            myFavoritesEnabled: Boolean = false,
            stickyBanner: Boolean = false,
            stickyBannerOnScrollDuration: Int = DEFAULT_DURATION,
            extras: Bundle = bundleOf(),
            activeRecommendation: Boolean = false,
            recommendationPlaylistURL: String = "",
            registerImpression: Boolean = false,
            glbid: String = "",
            globoId: String = "",
            recommendationParameters: RecommendationBuilder? = null,
            videoOnTopParameters: VideoOnTopParameters? = null
        ): MultiContentFragment {
            // The caller's extras Bundle is filled and then set as the arguments, so any other
            // keys it holds, such as the autoplay flag, which is not written here, reach the
            // fragment unchanged.
            return MultiContentFragment(
                multiContentListener,
                loadBanner,
                draftParams,
                customBlockItems,
                recommendationParameters,
                videoOnTopParameters
            ).also {
                multiContentRemoteConfigKeys.putAll(multicontentRemoteConfigKeys)
                extras.apply {
                    putString(EXTRA_URL, url)
                    putBoolean(EXTRA_MY_FAVORITES, myFavoritesEnabled)
                    putBoolean(EXTRA_STICKY_BANNER, stickyBanner)
                    putInt(EXTRA_STICKY_BANNER_ON_SCREEN_DURATION, stickyBannerOnScrollDuration)
                    putBoolean(ACTIVE_CUSTOM_RECOMMENDATION, activeRecommendation)
                    putBoolean(REGISTER_IMPRESSION, registerImpression)
                    putString(CUSTOM_RECOMMENDATION_URL, recommendationPlaylistURL)
                    putString(GLOBOID, globoId)
                    putString(GLBID, glbid)
                }
                it.arguments = extras
            }
        }
    }

    /**
     * Null until loadViewModel has run, because this public getter can be read before the view
     * exists.
     */
    val commercialData: ApiRawPostCommercial?
        get() = if (::viewModel.isInitialized) {
            viewModel.commercialData
        } else {
            null
        }

    /**
     * Runs on every page info emission, so each refresh asks the view model for the recommendation
     * again. The layout is hidden when the feature is off or the URL is empty.
     */
    private fun setRecommendationPlaylist(colorPrimary: Int) {
        if (activeCustomRecommendation && recommendationUrl.isNotEmpty()) {
            viewModel.getRecommendation(recommendationUrl)
            // Page info comes again on a refresh; the observer added the first time stays.
            if (viewModel.recommendedVideosState.hasObservers()) return
            viewModel.recommendedVideosState.observe(
                viewLifecycleOwner,
                Observer { recommendationList ->
                    binding?.playlistRecoomendationLayout?.let { customRecommendationView ->
                        customRecommendationView {
                            // Fills the recommendation layout using this fragment, the page's
                            // primary color and the received list.
                            RecommendationLayoutSetup(this@MultiContentFragment, colorPrimary, recommendationList)(this)
                        }
                    }
                }
            )
        } else {
            binding?.playlistRecoomendationLayout?.isVisible = false
        }
    }

    /**
     * A pull sets the spinner and marks the banner for reload, then rebuilds the adapter and
     * reopens the URL. Observers already attached keep receiving.
     */
    private fun setRefreshFragment() {
        binding?.multiContentSwipeRefreshLayoutRecycler?.setOnRefreshListener {
            binding?.multiContentSwipeRefreshLayoutRecycler?.isRefreshing = true
            shouldReloadStickyBanner = true
            loadViewModel()
            viewModelObserver()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMultiContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The banner manager is destroyed before the binding is cleared, while its container views
     * still exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stickyBannerManager?.destroy()
        stickyBannerManager = null
        binding = null
    }

    /**
     * The provider is scoped to this fragment, so a refresh gets the same view model instance
     * back; only the adapter and listeners are rebuilt.
     */
    private fun loadViewModel() {
        binding?.multiContentSwipeRefreshLayoutRecycler?.isRefreshing = false
        binding?.multiContentSwipeRefreshLayoutRecycler?.isVisible = true
        viewModel = ViewModelProvider(this, MultiContentViewModelFactory("https://www.news-portal.example/")).get(MultiContentViewModel::class.java)
        // Ad block updates go back to the view model, the same path configCustomBinders gives
        // async custom blocks.
        baseBlockAdapter = createBaseBlockAdapter {
            viewModel.onItemLoadUpdated(it)
        }
        binding?.multiContentRecycler?.apply {
            adapter = baseBlockAdapter
            // apply is inline, so this return leaves loadViewModel itself, skipping the animator,
            // scroll listener and custom binders when no context is found.
            val context = context ?: return
            // A layout IndexOutOfBoundsException is passed to the listener instead of propagating
            // out of the layout pass.
            layoutManager =
                WrapContentLinearLayoutManager(context) { exception ->
                    multiContentListener.onError(exception)
                }
        }
        (binding?.multiContentRecycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each scroll reports scrollY, then checks the recommendation layout against the full
        // display height.
        binding?.multiContentNestedScrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                multiContentListener.onVerticalScroll(scrollY)
                binding?.playlistRecoomendationLayout?.let { customRecommendationView ->
                    val onScreen = customRecommendationView.visibleOnScreen(Resources.getSystem().displayMetrics.heightPixels)
                    // For example, a scroll that brings the layout into view turns false into
                    // true, so the listener is called once with true; later scrolls while it stays
                    // visible report nothing.
                    if (recommendationImpression != onScreen) {
                        multiContentListener.onRecommendationImpressed(onScreen)
                        recommendationImpression = onScreen
                    }
                }
            }
        )

        configCustomBinders()
    }

    /**
     * Hands the view model the custom block items, then links every async custom block binder in
     * draftParams to the view model's item update path.
     */
    private fun configCustomBinders() {
        viewModel.setCustomBlocksList(customBlockItems)
        draftParams.filter { it is MultiContentDraftParam.Binder && it.binder is CustomBlockAsyncGenericBinder }
            .forEach { param ->
                val binder = (param as MultiContentDraftParam.Binder).binder as CustomBlockAsyncGenericBinder
                binder.onItemUpdated = {
                    viewModel.onItemLoadUpdated(it)
                }
            }
    }

    private fun viewModelObserver() {
        trackMultiContent(url)
        try {
            if (url.isBlank() || url.isEmpty()) {
                throw IllegalArgumentException("URL INVALID")
            }
            viewModel.openUrl(
                url,
                "https://${URI(url).host}",
                draftParams,
                myFavoriteEnabled
            ) { multiContentListener.onGetGloboIdAccessToken() }

            getViewModelState()
        } catch (exception: Exception) {
            multiContentListener.onError(exception)
        }
    }

    private fun getViewModelState() {
        // Observers stay registered for the view's lifetime, so a refresh does not add them again.
        if (viewModel.state.hasObservers()) return
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is LoadableData.Success -> {
                    val data = it.data
                    binding?.multiContentSwipeRefreshLayoutRecycler?.isRefreshing = false
                    if (autoPlayOnTopEnable) {
                        viewModel.playFirstVideoOnMC(data)
                    }
                    multiContentListener.onBlocksLoaded(data)
                    baseBlockAdapter.updateItems(data)
                    setupStickyBanner()
                    // After a refresh the manager already exists, so setupStickyBanner skips it
                    // and the existing ad is reloaded here once.
                    if (shouldReloadStickyBanner) {
                        stickyBannerManager?.reloadAd()
                        shouldReloadStickyBanner = false
                    }
                }
                is LoadableData.Loading -> {
                    binding?.multiContentSwipeRefreshLayoutRecycler?.isVisible = true
                    binding?.multiContentSwipeRefreshLayoutRecycler?.isRefreshing = true
                }
                is LoadableData.Error -> {
                    binding?.multiContentSwipeRefreshLayoutRecycler?.isVisible = true
                    binding?.multiContentSwipeRefreshLayoutRecycler?.isRefreshing = false
                    multiContentListener.onError(it.ex)
                }
            }
        })

        // Each page info also drives the recommendation playlist with the page's primary color.
        viewModel.pageInfoLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onPageInfoInfoReady(it)
            setRecommendationPlaylist(it.style.colorPrimary)
        })

        viewModel.abExperimentalInfoLiveData.observe(viewLifecycleOwner, Observer { data ->
            multiContentListener.onABExperimentPropertiesInfo(data)
        })

        viewModel.favActionLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onFavoriteActionResponse(it)
        })

        viewModel.dataLayerLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onDataLayerReady(it)
        })

        viewModel.analyticsDataLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onAnalyticsDataReady(it)
        })

        viewModel.hasUnknownBlockLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onUnknowBlockFound(it)
        })

        // The top video container appears on WillPlay and hides on either close event; other
        // player events are only forwarded.
        viewModel.currentPlayerStateLiveData.observe(viewLifecycleOwner, Observer {
            multiContentListener.onAutoPlayEvents(it)
            when (it) {
                is PlayerEventActions.WillPlay -> binding?.multiContentTopVideo?.isVisible = true
                is PlayerEventActions.Closed, is PlayerEventActions.OnClickClose -> binding?.multiContentTopVideo?.isVisible = false
                else -> Unit
            }
        })

        // Only the listed adapter positions are rebound with their new video state, not the whole
        // list.
        viewModel.videoItemListLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is VideoStatus.UpdateState -> {
                    it.videoItemListState.forEach { (index, videoItemState) ->
                        baseBlockAdapter.updateItem(index, videoItemState)
                    }
                }
                else -> Unit
            }
        })
    }

    /**
     * The screen name is "MultiContent" for an empty URL, otherwise "MC | " followed by the URL.
     * The tracker follows the fragment's lifecycle, not the view's.
     */
    private fun trackMultiContent(url: String) {
        if (screenTimeTracked) return
        screenTimeTracked = true
        val sb = StringBuilder()
        if (url.isEmpty()) {
            sb.append("MultiContent")
        } else sb.append("MC | $url")
        lifecycle.addObserver(ScreenTimeTracker(Tracker.MultiContent(sb.toString())))
    }

    /**
     * Default draft binders get the image loader, the SVG conversion and the click callbacks. Then
     * each header, summary, ad and branded type gets its own binder, and every Binder entry in
     * draftParams is registered last with its class.
     */
    private fun createBaseBlockAdapter(onAdUpdatedListener: (MultiContentAd) -> Unit): GenericAdapter {
       return GenericAdapter.GenericAdapterBuilder().setRemoteConfigKeys(multiContentRemoteConfigKeys).addDefaultDraftBinders(
           ImageLoader(),
           { url -> svgConverter.convert(url) },
           { url, isProductLaunch -> multiContentListener.onUrlClicked(url, isProductLaunch) },
           { videoId, contentUrl ->
               if (autoPlayOnTopEnable && viewModel.isPlayerNotClosed()) {
                   viewModel.configurePlayer(videoId)
               } else {
                   multiContentListener.onPlayVideo(
                       videoId,
                       contentUrl,
                       viewModel.commercialData ?: ApiRawPostCommercial()
                   )
               }
           },
           { multiContentListener.onPlayPodcast(it) }
       ).addGenericBinder(
           HeaderSimpleSignatureBinder(ImageLoader(), multiContentListener),
           MultiContentHeader.HeaderSimpleSignature::class.java
       ).addGenericBinder(
           HeaderAuthorSignatureBinder(ImageLoader()),
           MultiContentHeader.HeaderAuthorSignature::class.java
       ).addGenericBinder(
           HeaderFeatureImageBinder(ImageLoader(), multiContentListener),
           MultiContentHeader.HeaderFeatureImage::class.java
       ).addGenericBinder(
           HeaderBrandedBinder(ImageLoader(), multiContentListener),
           MultiContentHeader.HeaderBranded::class.java
       ).addGenericBinder(
           SummaryBinder { multiContentListener.onSummaryClicked() },
           MultiContentHeader.Summary::class.java
       ).addGenericBinder(
           MultiContentAdBinder(loadBanner = loadBanner, onAdUpdatedListener = onAdUpdatedListener, adsLifecycleOwner = viewLifecycleOwner),
           MultiContentAd::class.java
       ).addGenericBinder(
           MultiContentBrandedContentBinder(),
           BrandedContent::class.java
       ).also { adapter ->
           draftParams.filterIsInstance<MultiContentDraftParam.Binder>().forEach { binderParam ->
               adapter.addGenericBinder(binderParam.binder, binderParam.clazz)
           }
       }.build()
    }

    /**
     * Favorites always act on this fragment's URL and may ask the host for an access token.
     */
    override fun saveFavorite(type: FavoritesType) {
        viewModel.saveFavorite(url, type, myFavoriteEnabled) { multiContentListener.onGetGloboIdAccessToken() }
    }

    override fun removeFavorite(type: FavoritesType) {
        viewModel.removeFavorite(url, type, myFavoriteEnabled) { multiContentListener.onGetGloboIdAccessToken() }
    }

    /**
     * Refreshes CommercialUtils' targeting first, then sets the position key on the map it
     * returns.
     */
    private fun getStickyBannerCustomTargeting(): HashMap<String, String> {
        CommercialUtils.updateCustomTargeting()
        return CommercialUtils.commercialCustomTargeting.also {
            it[COMMERCIAL_PARAM_TVG_POS] = STICKY_BANNER_KEY_TVG_POS
        }
    }

    /**
     * A banner is created only when enabled, not yet created, and commercial data has both an ad
     * unit and an account ID. The four lambdas are, in order: put the ad view into the container,
     * replacing the old one; empty the container; slide it closed; slide it open.
     */
    private fun setupStickyBanner() {
        val commercialApiInfo = commercialData
        if (stickyBannerEnabled && stickyBannerManager == null && commercialApiInfo != null &&
            commercialApiInfo.adUnit.isNotEmpty() && commercialApiInfo.adAccountId.isNotEmpty()
        ) {
            binding?.multiContentNestedScrollView?.let { nestedScrollView ->
                stickyBannerManager = StickyBannerManager(
                    nestedScrollView,
                    StickyBannerData(commercialApiInfo.adAccountId, commercialApiInfo.adUnit, getStickyBannerCustomTargeting()),
                    loadBanner,
                    stickyBannerOnScrollDuration,
                    { adView ->
                        binding?.multiContentStickyBannerContainer?.apply {
                            removeAllViews()
                            addView(adView)
                        }
                    },
                    { binding?.multiContentStickyBannerContainer?.removeAllViews() },
                    { binding?.multiContentStickyBannerContainer?.animateStickyBanner(nestedScrollView, false) },
                    { binding?.multiContentStickyBannerContainer?.animateStickyBanner(nestedScrollView, true) },
                )
            }
            stickyBannerManager?.loadAd()
        }
    }

    /**
     * The container slides to 0 when opening or to minus its height when closing, over 600 ms.
     * Meanwhile the scroll view is pushed down by the animated fraction of the container's height
     * plus its vertical margins.
     */
    @Suppress("DEPRECATION")
    private fun FrameLayout.animateStickyBanner(nestedScrollView: NestedScrollView, canOpen: Boolean = false) {
        // Made visible before opening because a previous close leaves it gone.
        if (canOpen) {
            isVisible = true
        }
        animate()
            .translationY(if (canOpen) 0f else -height.toFloat())
            .setDuration(600)
            .setListener(
                if (canOpen) null else object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // void
                    }

                    // The view's ViewPropertyAnimator is reused, so the update listener is cleared
                    // here. isGone then takes the closed banner out of layout.
                    override fun onAnimationEnd(animation: Animator) {
                        animate().setUpdateListener(null)
                        isGone = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // void
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // void
                    }
                }
            )
            .setUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue
                (animatedValue as? Float)?.let { floatValue ->
                    val translation = if (canOpen) {
                        // With height 100 and margins 8 and 8, the full offset is 116. At fraction
                        // 0.5 the scroll view sits 58 down while opening, and when closing it
                        // returns to 0 at the end.
                        floatValue * ((height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                    } else {
                        (1f - floatValue) * ((height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                    }
                    nestedScrollView.translationY = translation
                }
            }
            .start()
    }

    private fun getMultiContentBackground() = context?.let { context ->
        ContextCompat.getColor(context, R.color.multicontent_background_color)
    }

    private fun setStickyBannerTranslationY(translationY: Float) {
        if (isAdded) {
            binding?.multiContentStickyBannerContainer?.translationY = translationY.toPx()
        }
    }
    /**
     * Vertical, non-reversed list whose layout pass cannot throw IndexOutOfBoundsException.
     */
    inner class WrapContentLinearLayoutManager(
        context: Context,
        private val onError: (Exception) -> Unit
    ) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        @Suppress("SwallowedException")
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (exception: IndexOutOfBoundsException) {
                onError(exception)
            }
        }
    }

    /**
     * Only with autoplay on top enabled and a context. The player manager gets the fragment's
     * lifecycle and child fragment manager for the top video.
     */
    private fun setAutoPlayManager() {
        if (autoPlayOnTopEnable) {
            context?.let {
                viewModel.setupPlayerManager(
                    context = it,
                    lifecycle = lifecycle,
                    fragmentManager = childFragmentManager,
                    videoOnTopParameters = videoOnTopParameters
                )
            }
        }
    }

    /**
     * Returns false for a view not shown. Otherwise it compares the view's global visible rect
     * with a rect from (0,0) to the display width and the given height. With the default 0 the
     * screen rect has no height.
     */
    private fun View.visibleOnScreen(screenHeight: Int = 0): Boolean {
        if (!isShown) {
            return false
        }
        val actualPosition = Rect()
        getGlobalVisibleRect(actualPosition)
        val metrics = Resources.getSystem().displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, screenHeight)
        // Rect.intersect is true only when the two rects overlap; a view entirely below
        // screenHeight gives false.
        return actualPosition.intersect(screen)
    }

    fun setStickyBannerDuration(duration: Int) {}
}
