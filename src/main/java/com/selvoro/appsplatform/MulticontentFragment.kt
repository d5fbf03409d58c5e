/*
 * Hosts a multi-content page screen inside MainActivity: it reads a page URL from its arguments,
 * builds a MultiContentFragment child for it and places the child in its container, then answers
 * the child's MultiContentListener callbacks. The child gets ad data, remote-config flags, a
 * recommendation builder and draft params. The draft params pair each custom block type with a
 * serializer, a mapper and a binder whose click lambdas call back into this class. Callbacks send
 * video, podcast, link, poll and gallery actions to activities, the audio player, the poll SDK or
 * fragment transactions, and page and analytics data go to the tracking services. onCreate must
 * run first, because it reads urlFromBundle and installs the factory used whenever the child is
 * recreated. onDestroy reports time on screen and restores MainActivity's toolbar.
 */
package com.selvoro.appsplatform

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.chartbeat.androidsdk.Tracker
import com.selvoro.appsplatform.databinding.MulticontentFragmentBinding
import com.selvoro.appsplatform.utils.ThemeSet
import com.selvoro.architecture.RemoteConfig
import com.selvoro.audiopubplayer.AlroTorPlayer
import com.selvoro.audiopubplayer.model.AlroTorPlayerGaCdProvider
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.ReactionManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.core.tracking.PermutiveTracking
import com.selvoro.core.tracking.analytics.AnalyticsVotacaoNativa
import com.selvoro.draftblocksmapper.block.MiniPostMapper
import com.selvoro.draftblocksmapper.block.PlaylistMapper
import com.selvoro.draftblocksmapper.block.TrendingsMapper
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.CategoriaViewModel
import com.selvoro.googletagmanager.HorizonMulticontentTagHelper
import com.selvoro.multicontent.datatype.GShowApiBlockGaleriaFotos
import com.selvoro.multicontent.datatype.GShowApiBlockIntertitulo
import com.selvoro.multicontent.datatype.GShowApiBlockMaisLidas
import com.selvoro.multicontent.datatype.GShowApiBlockMiniPost
import com.selvoro.multicontent.datatype.GShowApiBlockPlaylist
import com.selvoro.multicontent.datatype.GShowApiBlockShowGaleriaFotos
import com.selvoro.multicontent.datatype.GShowApiBlockVotacaoDupla
import com.selvoro.multicontent.datatype.GshowApiBlockGshortz
import com.selvoro.multicontent.domain.IRecommendationRepository
import com.selvoro.multicontent.mapper.GShowGaleriaFotosMapper
import com.selvoro.multicontent.mapper.GShowMaisLidasMapper
import com.selvoro.multicontent.mapper.GShowMiniPostMapper
import com.selvoro.multicontent.mapper.GShowPlaylistMapper
import com.selvoro.multicontent.mapper.GShowVotacaoDuplaMapper
import com.selvoro.multicontent.mapper.GshortzMapper
import com.selvoro.multicontent.mapper.GshowIntertituloMapper
import com.selvoro.multicontent.mapper.GshowShowGaleriaFotosMapper
import com.selvoro.multicontent.model.GShowGaleriaFotos
import com.selvoro.multicontent.model.GShowMaisLidas
import com.selvoro.multicontent.model.GShowMiniPost
import com.selvoro.multicontent.model.GShowPlaylist
import com.selvoro.multicontent.model.GShowVotacaoDupla
import com.selvoro.multicontent.model.Gshortz
import com.selvoro.multicontent.model.GshowIntertitulo
import com.selvoro.multicontent.model.GshowShowGaleriaFotos
import com.selvoro.multicontent.presentation.FestivalGaleriaFragment
import com.selvoro.multicontent.presentation.GShowGaleriaFotosBinder
import com.selvoro.multicontent.presentation.GShowMaisLidasBinder
import com.selvoro.multicontent.presentation.GShowMiniPostBinder
import com.selvoro.multicontent.presentation.GShowPlaylistBinder
import com.selvoro.multicontent.presentation.GShowVotacaoDuplaBinder
import com.selvoro.multicontent.presentation.GshortzBinder
import com.selvoro.multicontent.presentation.GshowIntertituloBinder
import com.selvoro.multicontent.presentation.GshowShowGaleriaFotosBinder
import com.selvoro.multicontent.presentation.ShowGaleriaFragment
import com.selvoro.multicontent.ui.ReactionMulticontentComponent
import com.selvoro.navigation.Navigator
import com.selvoro.poll.analytics.events.Event
import com.selvoro.poll.analytics.events.EventLog
import com.selvoro.poll.analytics.events.googleanalytics.GA4Event
import com.selvoro.poll.analytics.events.horizon.HZEvent
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.GloboIDCallBack
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dortavik.analytics.trace.FirstDrawListener
import com.dortavik.commercial.Commercial
import com.dortavik.multicontent.MultiContentDraftParam
import com.dortavik.multicontent.MultiContentDraftParam.AtomicSerializationInfo
import com.dortavik.multicontent.MultiContentDraftParam.Binder
import com.dortavik.multicontent.MultiContentDraftParam.DraftMapper
import com.dortavik.multicontent.MultiContentDraftParam.OverrideDraftMapper
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.AnalyticsData
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import com.dortavik.multicontent.presentation.recommendation.builder.RecommendationBuilder
import org.koin.android.ext.android.inject
import java.net.URL

/**
 * Implements MultiContentListener because createMcFragment hands this instance to the child as its
 * listener, so page info, analytics, errors and clicks arrive in the overrides below.
 */
class MulticontentFragment : Fragment(), MultiContentListener {

    /**
     * Koin's by inject() delegates resolve lazily on first access, so each dependency is looked up
     * only when a binder, tracker or callback first reads it.
     */
    private val categoriaViewModel: CategoriaViewModel by inject()
    private val recommendationRepository: IRecommendationRepository by inject()
    internal val userInfo: UserInfoManager by inject()
    internal val globoIdSharedPreferences: GloboIdSharedPreferences by inject()
    private val googleTracking: GoogleTracking by inject()

    /**
     * Firebase Performance trace that is started and stopped by the first-draw callbacks
     * registered in callFirstDraw.
     */
    private val traceActivity: Trace = FirebasePerformance.getInstance().newTrace("Gshow-MultiContentActivty")
    private lateinit var navigator: Navigator
    internal val reactionManager: ReactionManager by inject()
    /**
     * Assigned in setupView; getAdDataBundle reads its commercialData, so video and browser
     * navigation rely on setupView having run.
     */
    private lateinit var multiContentFragment: MultiContentFragment
    /**
     * Holds the most recent player built in onPlayPodcast; each new podcast overwrites it.
     */
    private lateinit var alroTorPlayer: AlroTorPlayer
    private lateinit var binding: MulticontentFragmentBinding
    /**
     * Taken in onCreateView as the current time in milliseconds converted to Int; onDestroy
     * subtracts it from the current time to get the view duration it reports.
     */
    private var timeEntry: Int = 0
    /**
     * Read in onCreate from the arguments that newInstance sets, so that a recreated fragment
     * has it too.
     */
    internal lateinit var urlFromBundle: String

    companion object {
        /**
         * Multiplier that turns the podcast duration, read as seconds, into milliseconds for
         * AlroTorPlayerMetadata; a duration of 12.5 gives 12500.
         */
        private const val DEFAULT_DURATION_TIME = 1000
        private const val MC_FIREBASE_KEY_PODCAST = "multicontent_new_podcast"
        private const val ENABLED_REACTIONS = "enable_reactions"
        private const val MC_FIREBASE_KEY_GLOBOTIPO = "enable_globotipo_font"
        private const val MC_THEME_KEY = "enable_codex_theme"
        private const val SHADOW_RECOMMENDATION_URL = "shadow_recommendation_url_android"
        private const val PROTOCOL = "https://"
        private const val SCREEN_NAME = "multicontent"
        private const val EXTRA_URL = "EXTRA_URL"
        /**
         * Service ids that authorizeAndProvision compares against to pick which stored poll
         * provision flag to check.
         */
        const val AUTHORIZED_SINGLE_POLL_SERVICE_ID = 7140
        const val AUTHORIZED_MULTIPLE_POLL_SERVICE_ID = 7144

        /**
         * Stores the page URL under EXTRA_URL; onCreate uses requireArguments, which throws when
         * the fragment was created without an arguments bundle.
         */
        @JvmStatic fun newInstance(
            url: String
        ) = MulticontentFragment().also { it.arguments = bundleOf(EXTRA_URL to url) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing key yields an empty string rather than null, so urlFromBundle is initialized
        // before the factory below can read it.
        urlFromBundle = requireArguments().getString(EXTRA_URL, "")
        // The factory must be set before super.onCreate, because a recreated fragment restores its
        // page fragment inside that call and MultiContentFragment needs constructor arguments.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Only MultiContentFragment is built through createMcFragment; every other class name
            // falls back to the default no-argument instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == MultiContentFragment::class.java.name) createMcFragment(urlFromBundle)
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)

        // Navigator needs a context, so it is created here, once the fragment is attached, and not
        // at field initialization.
        navigator = Navigator(requireContext())
        // Applies the theme change to this context's theme before onCreateView inflates any view.
        ThemeSet.setCodexTheme(requireContext().theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: the binding must exist before callFirstDraw and setupView touch its
        // views, and timeEntry is taken here so that onDestroy measures from view creation.
        binding = MulticontentFragmentBinding.inflate(inflater, container, false)
        callFirstDraw(binding.fragmentMultiContent)
        timeEntry = System.currentTimeMillis().toInt()
        setupView()
        setupToolbar()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showToolbar()
    }

    /**
     * Builds a configured child; it is called both by the fragment factory when the child is
     * restored and by setupView on every view creation.
     */
    private fun createMcFragment(url: String): MultiContentFragment {

        val uri = URL(normalizeUrl(url))
        val baseUrl = normalizeUrl(url).replace(uri.file, "") + uri.path

        // The banner ad is keyed by the logged-in user id, falls back to the anonymous id, and
        // uses an empty string when both are null.
        val commercial = Commercial.callBannerAd(
            requireContext(),
            (userInfo.userId ?: userInfo.anonymousHorizonId).orEmpty()
        )
        val hasPodcast = RemoteConfig.isActive(MC_FIREBASE_KEY_PODCAST)
        val hasGloboTypography = RemoteConfig.isActive(MC_FIREBASE_KEY_GLOBOTIPO)
        // The map sent as multicontentRemoteConfigKeys pairs the podcast key with the podcast flag, and
        // MC_THEME_KEY with the Globotipo typography flag.
        val enableCodexTheme = mutableMapOf(
            MC_FIREBASE_KEY_PODCAST to hasPodcast,
            MC_THEME_KEY to hasGloboTypography
        )

        // Read from remote config on every build, so a changed value takes effect the next time a
        // child is created.
        val shadowRecommendationUrl = getShadowRecommendationUrl()

        // Recommendations show three items; taps on see-more and on a recommended video go to
        // navigator objects that hold a reference to this fragment.
        val builder = RecommendationBuilder {
            setQuantity(3)
            title { }
            recyclerView { }
            videoViewHolder { }
            seeMoreViewHolder { }
            clickSeeMore(SeeMoreNavigator(this@MulticontentFragment))
            clickVideo(RecommendedVideoNavigator(this@MulticontentFragment))
        }

        // Passing this as the listener routes the child's callbacks to the overrides below,
        // getDraftParams registers the custom block types, and the recommendation flag is sent
        // with the shadow URL and the builder above.
        return MultiContentFragment.newInstance(
            baseUrl,
            this,
            commercial,
            getDraftParams(),
            multicontentRemoteConfigKeys = enableCodexTheme,
            activeRecommendation = true,
            recommendationPlaylistURL = shadowRecommendationUrl,
            recommendationParameters = builder
        )
    }

    /**
     * The activity class is loaded by name at runtime, so a missing class shows up as
     * ClassNotFoundException only when this runs; the bundle holding EXTRA_URL is attached as
     * extras and is also passed as the startActivity options.
     */
    fun navigateToVideoContent(url: String) {
        val intent =
            Intent(
                requireContext(),
                Class.forName("com.selvoro.appsplatform.VideoContentActivity")
            )
        val bundle = Bundle()
        bundle.putString("EXTRA_URL", url)
        intent.putExtras(bundle)
        startActivity(intent, bundle)
    }

    private fun getShadowRecommendationUrl(): String {
        return RemoteConfig.getInstance().getString(SHADOW_RECOMMENDATION_URL)
    }

    private fun normalizeUrl(url: String) =
        if (!url.contains(PROTOCOL)) "$PROTOCOL$url" else url

    private fun setupView() {
        // When the fragment has no activity, everything is skipped, including attaching the child;
        // safeContext is the activity's base context, which is handed to the share handler.
        activity?.baseContext?.let { safeContext ->
            val postUrl = getPostUrl(urlFromBundle)
            // A fresh child is replaced into the container on every view creation, which keeps
            // multiContentFragment pointing at the child currently shown.
            multiContentFragment = createMcFragment(urlFromBundle)
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_multicontent_container, multiContentFragment)
                .commit()
            // The reaction bar is composed only when the remote flag is on; its state comes from
            // reactionManager keyed by the URL without its fragment part, so ".../p#top" and
            // ".../p" share one reaction.
            if (enableReactions()) {
                binding.reactionContainer.setContent {
                    ReactionMulticontentComponent(
                        onAdd = ReactionItemAdder(this),
                        onRemove = { url -> reactionManager.removeReactionItem(url) },
                        onShared = MulticontentShareContent(safeContext, this),
                        reaction = reactionManager.verifyIfHasReaction(postUrl),
                        url = postUrl,
                        onTrackingClick = MulticontentTrackReactionClick(this)
                    )
                }
            }
        }
    }

    private fun enableReactions() = RemoteConfig.getInstance().getBoolean(ENABLED_REACTIONS)

    // Drops the fragment part ("#...") of the url
    private fun getPostUrl(urlFromBundle: String?): String? {
        return urlFromBundle?.split('#')?.first()
    }

    /**
     * Routes the shared toolbar's navigation button to the activity's onBackPressed and shows the
     * left button for this screen.
     */
    private fun setupToolbar() {
        (activity as MainActivity).let {
            with(it) {
                baseToolbar.setNavigationOnClickListener { onBackPressed() }
                showToolbarLeftButton()
            }
        }
    }

    /**
     * The trace spans from the start to the end of the first draw of the multi-content container
     * view.
     */
    private fun callFirstDraw(mainView: View) {
        FirstDrawListener.firstDrawListener(mainView, object : FirstDrawListener.OnFirstDrawCallback {
            override fun onDrawingStart() {
                traceActivity.start()
            }

            override fun onDrawingFinish() {
                traceActivity.stop()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Time since onCreateView in milliseconds, sent as a string together with the page URL to
        // the view tracker.
        val total = (System.currentTimeMillis().toInt() - timeEntry)

        val helper = HorizonMulticontentTagHelper()
        helper
            .trackViewMulticontent(urlFromBundle, total.toString())

        Commercial.closePermutive()

        val mainActivity = (activity as MainActivity)

        // Counts the multi-content and search fragments still in the activity; the toolbar is
        // reset only when neither kind remains, while the large logo is shown in every case.
        var countMulticontent = 0
        var countSearchFragments = 0
        for (fragment in mainActivity.supportFragmentManager.fragments) {
            if (fragment is MulticontentFragment) {
                countMulticontent++
            } else if (fragment is SearchFragment) {
                countSearchFragments++
            }
        }
        if (countMulticontent == 0 && countSearchFragments == 0) {
            mainActivity.resetToolbar()
        }
        mainActivity.showToolbarLogo(R.drawable.logo_large)
    }

    /**
     * No action is taken for experiment properties or autoplay events.
     */
    override fun onABExperimentPropertiesInfo(abExperimentalProperties: List<ABExperimentalProperties>) {
    }

    override fun onAutoPlayEvents(event: PlayerEventActions) {
    }

    /**
     * Any loading error shows a short generic toast and then leaves the screen through the
     * activity's back handling.
     */
    override fun onError(exception: Exception) {
        Toast.makeText(
            requireContext(), getString(R.string.generic_error_message),
            Toast.LENGTH_SHORT
        ).show()
        activity?.onBackPressed()
    }

    /**
     * Sets the action bar title to the editorial title, reports the view to Chartbeat with the
     * editoria URL and a title made of page title, editoria label and a fixed suffix joined by " |
     * ", and then sets the sections from the structure tree.
     */
    override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) {
        (activity as MainActivity).let {
            with(it) {
                supportActionBar?.run {
                    title = pageInfo.editorialTitle
                    setDisplayShowTitleEnabled(true)
                }
                Tracker.trackView(
                    baseContext,
                    pageInfo.editoriaUrl,
                    "${pageInfo.title} | ${pageInfo.editoriaLabel} | gshow"
                )

                Tracker.setSections(pageInfo.structureTree)
            }
        }
    }

    override fun onPlayVideo(id: Long, videoUrl: String, commercialData: ApiRawPostCommercial) {
        // A positive id is used as the video key, otherwise the URL is: id 0 with URL "u" sends
        // "u", and id 42 sends "42".
        val videoEntity = if (id > 0) id.toString() else videoUrl
        val extras = getAdDataBundle(videoEntity)
        extras?.putString("EXTRA_TRACK_URL", videoUrl)
        extras?.putString(
            "EXTRA_TRACK_PATH_ORIGIN",
            "multicontent"
        )
        // When the child has no commercial data, getAdDataBundle returns null and no navigation
        // happens.
        extras?.let { navigator.navigateTo("com.selvoro.appsplatform.VideoContentActivity", it) }
    }

    /**
     * Returns null when the child's commercialData is null. Otherwise it bundles the key under
     * EXTRA_URL with a VideoAdData built from the ad fields, using an empty string when the key is
     * null.
     */
    private fun getAdDataBundle(videoEntity: String?): Bundle? {
        val commercial = multiContentFragment.commercialData

        if (commercial == null)
            return null

        return bundleOf(
            "EXTRA_URL" to videoEntity,
            "EXTRA_VIDEO_AD_DATA" to VideoAdData(
                commercial.adAccountId,
                commercial.adCms,
                commercial.adCustomData,
                commercial.adUnit,
                videoEntity ?: ""
            )
        )
    }

    override fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData) {
        /* ALROTOR INTEGRATION */
        val color = podcast.productColor ?: ""

        // Every null podcast field becomes an empty string, or a duration of zero, so the metadata
        // is always fully filled.
        val metadata = AlroTorPlayerMetadata(
            productColor = color,
            artworkURL = podcast.artworkUrl ?: "",
            audioURL = podcast.audioUrl ?: "",
            durationMilliseconds = ((podcast.duration ?: 0.0) * DEFAULT_DURATION_TIME).toInt(),
            episodeTitle = podcast.episodeTitle ?: "",
            programTitle = podcast.podcastTitle ?: "",
            shareURL = podcast.shareUrl ?: "",
            productName = getString(R.string.product_name),
            gaCdProvider = getGaCdProviderType(),
            gaCdProviderUserCode = userInfo.userId ?: ""
        )

        // A new light-themed player with autoplay is built each time a podcast is played.
        val alroTorPlayer = AlroTorPlayer.Builder()
            .applicationContext(requireContext())
            .theme(AlroTorTheme.LIGHT)
            .isAutoPlayEnabled(true)
            .build()

        alroTorPlayer.apply {
            // The player view is attached to the host activity's alrotor_view, and the new player
            // replaces the one stored in alroTorPlayer.
            recreateView(requireActivity(), R.id.alrotor_view)
            createPlayer(metadata)
            showPlayerView()
            play()
        }

        this.alroTorPlayer = alroTorPlayer
    }

    /**
     * A logged-in user reports CD_PROVIDER_CADUN, and the metadata sends their id as the user
     * code; without a user it reports CD_PROVIDER_ANONYMOUS with an empty code.
     */
    private fun getGaCdProviderType() =
        if (userInfo.userId != null)
            AlroTorPlayerGaCdProvider.CD_PROVIDER_CADUN
        else
            AlroTorPlayerGaCdProvider.CD_PROVIDER_ANONYMOUS

    override fun onSummaryClicked() {
    }

    /**
     * Blank URLs are ignored. Browser links open only when getAdDataBundle returns a bundle, which
     * is passed along, and all other URLs go to in-app navigation.
     */
    override fun onUrlClicked(url: String, openInBrowser: Boolean) {
        if (url.isNotBlank()) {
            if (openInBrowser) {
                getAdDataBundle(url)?.let {
                    navigator.navigateToBrowser(
                        url,
                        it
                    )
                }
            } else {
                navigator.navigateTo(url)
            }
        }
    }

    /**
     * Opens the poll screen for a block; GShowVotacaoDuplaBinder calls it. Provision flags, ids
     * and the token come from the stored user data, and each falls back to an empty string when no
     * user is present.
     */
    fun onVotacaoClick(url: String) {
        googleTracking.onScreenView(SCREEN_NAME, "home") { }

        val user = userInfo.getUserData()

        val singlePollEnable =
            globoIdSharedPreferences.getSinglePollProvision(user?.globoID ?: "")
        val multiplePollEnable =
            globoIdSharedPreferences.getMultiplePollProvision(user?.globoID ?: "")
        val glbId = user?.globoID ?: ""
        val idToken = user?.idToken ?: ""

        val colorHex = ContextCompat.getColor(requireContext(), R.color.tenant_color)
        // Drops the alpha byte of the ARGB hex value
        val strHexaColor = java.lang.Integer.toHexString(colorHex).substring(2)
        // Worked example: a color whose hex form is "ffe6007e" gives "e6007e", so classifierColor
        // is "#e6007e".
        val classifierColor = "#$strHexaColor"
        val environment = PollEnvironment.PROD

        // After a login or a provisioning completes, each callback re-reads the user data to
        // refresh the poll SDK tokens, rather than reusing the user captured above.
        val callbackToken = object : GloboIDCallBack {

            override fun signIn(serviceId: Int) {
                AuthManager().login(
                    requireContext(),
                    {
                        PollSDK.updateTokens(
                            userInfo.getUserData()?.idToken ?: "",
                            userInfo.getUserData()?.globoID ?: ""
                        )
                    }
                )
            }

            override fun authorizeAndProvision(serviceId: Int) {
                var isProvisionAuthorized: Boolean
                // Service 7140 checks the stored single-poll provision and 7144 the multiple-poll
                // one; any other id counts as not provisioned. Provisioning is requested only when
                // the check is false, and it uses the user captured when the poll opened.
                if ((serviceId == AUTHORIZED_SINGLE_POLL_SERVICE_ID)) {

                    isProvisionAuthorized = globoIdSharedPreferences.getSinglePollProvision(
                        user?.globoID ?: ""
                    )
                } else {
                    isProvisionAuthorized = (serviceId == AUTHORIZED_MULTIPLE_POLL_SERVICE_ID) && globoIdSharedPreferences.getMultiplePollProvision(
                        user?.globoID ?: ""
                    )
                }
                if (!isProvisionAuthorized) {
                    AuthManager().authorizeAndProvision(
                        requireContext(),
                        serviceId,
                        {
                            PollSDK.updateTokens(
                                userInfo.getUserData()?.idToken ?: "",
                                userInfo.getUserData()?.globoID ?: ""
                            )
                        }
                    )
                }
            }

            override fun updateUser() {
                PollSDK.updateTokens(userInfo.getUserData()?.idToken ?: "", userInfo.getUserData()?.globoID ?: "")
            }
        }

        // HZEvent goes to AnalyticsVotacaoNativa, with an empty property when none is set, and
        // GA4Event goes to googleTracking; other event types are dropped.
        val eventLog = object : EventLog {
            override fun eventLog(event: Event) {
                when (event) {
                    is HZEvent ->
                    {
                        val vote = AnalyticsVotacaoNativa(requireContext())
                        vote.sendInteractionEvent(
                            event.category, event.action, event.label, event.value, event.property.orEmpty()
                        )
                    }
                    is GA4Event ->
                    {
                        googleTracking.onPollInteraction(
                            event.category,
                            event.action,
                            event.label
                        )
                    }
                }
            }
        }

        // The poll fragment is placed in main_container through parentFragmentManager, with the
        // production environment fixed above.
        PollSDK.inflatePollFragment(
            parentFragmentManager,
            R.id.main_container,
            requireContext(),
            singlePollEnable,
            multiplePollEnable,
            environment,
            url,
            classifierColor,
            idToken,
            glbId,
            callbackToken,
            eventLog
        )
    }

    /**
     * Reports a screen view named after the page slug, with extra fields filled by
     * AnalyticsBundleFiller. It then sends a PermutiveTracking page view with the page URL, the
     * user and advertising ids, and an empty editoria path when none is set.
     */
    override fun onAnalyticsDataReady(analyticsData: AnalyticsData) {
        googleTracking.onScreenView(
            screenName = "mc | ${analyticsData.multicontentSlug}",
            screenType = "multi-content",
            onBundle = AnalyticsBundleFiller(analyticsData)
        )

        PermutiveTracking().trackPagePermutive(
            title = analyticsData.multicontentSlug,
            url = urlFromBundle,
            userId = userInfo.userId,
            deviceId = userInfo.adid,
            editoriaPath = analyticsData.dataLayer.editoriaPath ?: ""
        )
    }

    /**
     * Loaded blocks, favorite results and unknown-block reports are ignored here.
     */
    override fun onBlocksLoaded(blocks: List<GenericItem>) {
    }

    override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) {
    }

    override fun onUnknowBlockFound(hasUnknownBlock: Boolean) {
    }

    override fun onVerticalScroll(dy: Int) {
        // DO NOTHING
    }

    /**
     * Concatenates each block type's params in this order; every helper below returns a
     * serialization entry, a mapper entry and a binder entry for one block type.
     */
    private fun getDraftParams() = listOf(
        *miniPostDraftParam(),
        *playlistDraftParams(),
        *maisLidasDraftParam(),
        *galeriaFotosDraftParam(),
        *festivalGaleriaFotosDraftParam(),
        *votacaoDuplaDraftParams(),
        *gShortzDraftParam(),
        *intertituloDraftParams(),
    )

    /**
     * Ties the "mais-lidas" type to its serializer, puts GShowMaisLidasMapper in place of
     * TrendingsMapper, and binds GShowMaisLidas items with a cached lookup by URL, the
     * recommendation repository and onUrlClicked for taps.
     */
    private fun maisLidasDraftParam(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "mais-lidas",
                serializer = GShowApiBlockMaisLidas.serializer()
            ),
            OverrideDraftMapper(TrendingsMapper::class.java, GShowMaisLidasMapper()),
            Binder(
                GShowMaisLidasBinder(
                    categoriaViewModel::getCacheOrDefaultByUrl,
                    recommendationRepository,
                    this::onUrlClicked
                ),
                GShowMaisLidas::class.java
            )
        )
    }

    /**
     * Follows the same pattern for "mini-post", with GShowMiniPostMapper in place of
     * MiniPostMapper; the binder also takes requireContext(), which throws if this runs while the
     * fragment is detached.
     */
    private fun miniPostDraftParam(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "mini-post",
                serializer = GShowApiBlockMiniPost.serializer()
            ),
            OverrideDraftMapper(MiniPostMapper::class.java, GShowMiniPostMapper()),
            Binder(
                GShowMiniPostBinder(
                    categoriaViewModel::getCacheOrDefaultByUrl,
                    recommendationRepository,
                    requireContext(),
                    this::onUrlClicked
                ),
                GShowMiniPost::class.java
            )
        )
    }

    /**
     * This block registers a new DraftMapper instead of overriding an existing mapper class; its
     * binder sends poll taps to onVotacaoClick and links to onUrlClicked.
     */
    private fun votacaoDuplaDraftParams(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "votacao-agregada",
                serializer = GShowApiBlockVotacaoDupla.serializer()
            ),
            DraftMapper(GShowVotacaoDuplaMapper()),
            Binder(
                GShowVotacaoDuplaBinder(requireContext(), this::onUrlClicked, this::onVotacaoClick),
                GShowVotacaoDupla::class.java
            )
        )
    }

    /**
     * The intertitulo block needs only a context to bind, with no click handlers.
     */
    private fun intertituloDraftParams(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "intertitulo-block",
                serializer = GShowApiBlockIntertitulo.serializer()
            ),
            DraftMapper(GshowIntertituloMapper()),
            Binder(
                GshowIntertituloBinder(requireContext()),
                GshowIntertitulo::class.java
            )
        )
    }

    /**
     * Playlist items are bound with the cached lookup, and plays are sent to onPlayVideo, which
     * navigates only when the child has ad data.
     */
    private fun playlistDraftParams(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "playlist",
                serializer = GShowApiBlockPlaylist.serializer()
            ),
            OverrideDraftMapper(PlaylistMapper::class.java, GShowPlaylistMapper()),
            Binder(
                GShowPlaylistBinder(
                    categoriaViewModel::getCacheOrDefaultByUrl,
                    this::onPlayVideo
                ),
                GShowPlaylist::class.java
            )
        )
    }

    /**
     * Festival galleries replace the content of the activity's main_container with
     * FestivalGaleriaFragment and go on the back stack, so back returns to this page.
     */
    private fun festivalGaleriaFotosDraftParam(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "festival-gallery",
                serializer = GShowApiBlockGaleriaFotos.serializer()
            ),
            DraftMapper(GShowGaleriaFotosMapper()),
            Binder(
                GShowGaleriaFotosBinder { imageList: List<GShowGaleriaFotos.ImageData> ->
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.main_container,
                            FestivalGaleriaFragment.newInstance(imageList, urlFromBundle)
                        )
                        .addToBackStack(null)
                        .commit()
                },
                GShowGaleriaFotos::class.java
            )
        )
    }

    /**
     * Show galleries use a different serializer and mapper from the festival ones and open
     * ShowGaleriaFragment in main_container_galery, also on the back stack.
     */
    private fun galeriaFotosDraftParam(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "show-galeria-de-fotos-gshow",
                serializer = GShowApiBlockShowGaleriaFotos.serializer()
            ),
            DraftMapper(GshowShowGaleriaFotosMapper()),
            Binder(
                GshowShowGaleriaFotosBinder { imageList: List<GshowShowGaleriaFotos.ImageData> ->
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.main_container_galery,
                            ShowGaleriaFragment.newInstance(imageList, urlFromBundle)
                        )
                        .addToBackStack(null)
                        .commit()
                },
                GshowShowGaleriaFotos::class.java
            )
        )
    }

    /**
     * The Shortz binder gets the nullable context as it is, onUrlClicked for links, and a lambda
     * that adds its fragment on top of base_content without replacing it, on the back stack.
     */
    private fun gShortzDraftParam(): Array<MultiContentDraftParam> {
        return arrayOf(
            AtomicSerializationInfo(
                type = "show-shortz",
                serializer = GshowApiBlockGshortz.serializer()
            ),
            DraftMapper(GshortzMapper()),
            Binder(
                GshortzBinder(
                    context,
                    this::onUrlClicked,
                    {
                        // Using add rather than replace leaves the current content in place
                        // beneath the new fragment until back is pressed.
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .add(R.id.base_content, it)
                            .addToBackStack(null)
                            .commit()
                    }
                ),
                Gshortz::class.java
            )
        )
    }
}
