/*
 * Builds feed screens on top of the feed SDK: it registers the app's custom post types, creates or
 * reuses a FeedFragment for each section, and answers the fragment's callbacks. `onCreate`
 * initialises `FeedSDK` with the custom post list, and the `create*FeedFragment` helpers all
 * funnel into `createFeedFragment`. That method passes this activity as the fragment's event
 * handler, along with ad loaders, the custom-holder binder and a page-info callback that fires the
 * tracking calls. Binding custom holders (`bindOverrideCustomPosts`) and handling clicks
 * (`postClickEvent`) share state: the last coverage post bound decides which analytics event a
 * later video click sends. The click callback of the shared `ConfigShortzImpl` object is installed
 * and restored across `onCreate`, `onResume` and `onDestroy`.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chartbeat.androidsdk.Tracker
import com.selvoro.appsplatform.globoab.RecommendedForYouGloboAb
import com.selvoro.appsplatform.tracking.HorizonScreenViewTracking
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.baseviews.AnalyticsGeneric
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.core.tracking.PermutiveTracking
import com.selvoro.feed.analytics.AnalyticsMateria
import com.selvoro.feed.analytics.AnalyticsPostCobertura
import com.selvoro.feed.analytics.AnalyticsVideo
import com.selvoro.feed.analytics.AnalyticsVotacao
import com.selvoro.feed.data.TabsRecommendationRepository
import com.selvoro.feed.databinding.TrilhoRecomendadoMeuGshowBinding
import com.selvoro.feed.feature.cabecograma.BindCabecogramaECCompose
import com.selvoro.feed.feature.card_participant.BindCardParticipant
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.ConfigShortzImpl
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.AgrupadorColunistaViewModel
import com.selvoro.feed.presentation.CategoriaViewModel
import com.selvoro.feed.presentation.bind_view.BindCabecograma
import com.selvoro.feed.presentation.bind_view.BindCategoria
import com.selvoro.feed.presentation.bind_view.BindDestaque
import com.selvoro.feed.presentation.bind_view.BindHeaderParticipante
import com.selvoro.feed.presentation.bind_view.BindMateria
import com.selvoro.feed.presentation.bind_view.BindNewMiniAgenda
import com.selvoro.feed.presentation.bind_view.BindPlaylist
import com.selvoro.feed.presentation.bind_view.BindPostColunista
import com.selvoro.feed.presentation.bind_view.BindTabsRealitiesComponent
import com.selvoro.feed.presentation.bind_view.BindTrilhoAgrupadorColunista
import com.selvoro.feed.presentation.bind_view.BindTrilhoAgrupadorMateria
import com.selvoro.feed.presentation.bind_view.BindTrilhoAgrupadorVideoGshow
import com.selvoro.feed.presentation.bind_view.BindTrilhoMaisLidas
import com.selvoro.feed.presentation.bind_view.BindTrilhoMateria
import com.selvoro.feed.presentation.component.custom_post.CabecogramaBBBCustomPost
import com.selvoro.feed.presentation.component.custom_post.CabecogramaECCustomPost
import com.selvoro.feed.presentation.component.custom_post.CardParticipanteCustomPost
import com.selvoro.feed.presentation.component.custom_post.DestaqueCustomPost
import com.selvoro.feed.presentation.component.custom_post.HeaderParticipanteCustomPost
import com.selvoro.feed.presentation.component.custom_post.NewMiniAgendaCustomPost
import com.selvoro.feed.presentation.component.custom_post.PostColunistaCustomPost
import com.selvoro.feed.presentation.view_holder.meu_gshow.PostRecommendedMeuGshowViewHolder
import com.selvoro.feed.usecase.MediaButtonDefaultBuilder
import com.dortavik.commercial.Commercial
import com.dortavik.feedcore.FeedFragment
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.core.di.FeedSDK
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.FeedPageInfo
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import com.dortavik.feedcore.domain.model.PostShortz
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupador
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupadorItem
import com.dortavik.feedcore.presentation.ui.PostViewsFactory
import com.dortavik.feedcore.presentation.ui.viewholder.TenantJujuba
import org.koin.core.inject
import unnamed.Action

/**
 * Subclasses supply the screen title and the four click handlers. Binder callbacks and post clicks
 * from the feed are turned into calls to those handlers or to `navigateTo`.
 */
abstract class FeedBaseActivity : BaseActivity(), FeedUiEvents {

    /**
     * Sent as the screen name with the analytics events built here and handed to most binders, so
     * it must be set before the feed starts binding or receiving clicks.
     */
    protected abstract var screenTitle: String

    /**
     * Most link clicks coming from custom post binders end here; `params` defaults to an empty
     * Bundle. Clicks on standard posts go through `postClickEvent` and `navigateTo` instead.
     */
    abstract fun onItemClick(uri: String, params: Bundle = Bundle())

    abstract fun onCoberturaClick(uri: String, params: Bundle = Bundle())

    abstract fun onVotacaoClick(uri: String, params: Bundle = Bundle())

    /**
     * `startVideo` calls this with only the id, the video URL and the ad data, passing null for
     * title and origin. Several binders receive it as a function reference.
     */
    abstract fun onVideoClick(
        videoItemId: String?,
        videoUrl: String?,
        videoTitle: String?,
        adDataVideo: VideoAdData?,
        pathOrigin: String?
    )

    private val buildMediaButton: MediaButtonDefaultBuilder by inject()
    /**
     * Resolves the category shown for a URL. Click analytics read its `title`, and `categoriaOf`
     * wraps it for the binders.
     */
    private val categoriaViewModel: CategoriaViewModel by inject()

    /**
     * ConfigShortzImpl is used without a constructor, so it is a single shared object. Each
     * activity instance replaces its click callback when created and resumed, and the last one
     * resumed wins; a destroyed activity clears its own. The callback
     * adds the clicked fragment into R.id.base_content on the back stack, so Back returns to the
     * feed.
     */
    private val configShortz = ConfigShortzImpl.apply {
        clickItemCallback = {
            supportFragmentManager.beginTransaction()
                .add(R.id.base_content, it)
                .addToBackStack(null)
                .commit()
        }
    }
    /**
     * Read right after the assignment above, so it holds the lambda that adds fragments through
     * this activity's own fragment manager. The shared object may later hold another activity's
     * lambda, and this reference lets `onResume` restore it and `onDestroy` recognise it.
     */
    private val shortzClick = configShortz.clickItemCallback
    private val agrupadorColunistaViewModel: AgrupadorColunistaViewModel by inject()
    private val analytics: AnalyticsGeneric by inject()
    /**
     * Set to true when a coverage post is bound and back to false when a video is bound after it.
     * While it is false, the next bind clears `postCobertura`.
     */
    private var enableVideoCobertura = false
    /**
     * The last coverage post bound. When it is non-null, a video click sends the coverage click
     * event with its live status instead of the plain video event.
     */
    private var postCobertura: CustomPost? = null
    private val tabsRecommendationRepository: TabsRecommendationRepository by inject()
    private val userInfo: UserInfoManager by inject()
    /**
     * Records an impression each time the recommendation holder is created. It records a
     * conversion on a recommended-post click and on a link click inside that holder.
     */
    private val recForYouGloboAb: RecommendedForYouGloboAb by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK gets its own list, and each feed fragment gets another list, because
        // `listCustomPost` builds a new one on every call.
        FeedSDK.init(this, listCustomPost())
    }

    override fun onResume() {
        super.onResume()
        configShortz.clickItemCallback = shortzClick
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check (`===`) clears the callback only while it is still this activity's
        // lambda. If another activity resumed in the meantime, its callback is left in place.
        if (configShortz.clickItemCallback === shortzClick) configShortz.clickItemCallback = null
    }

    /**
     * The only section that passes `activeABRecommendedPost`. Since `enableTestAB` returns true,
     * the home bundle always carries the recommendation extras, and its URL is the tenant code
     * rather than a string resource.
     */
    protected fun createHomeFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = Tenant.GSHOW.code,
            action = Action.NAVIGATION_HOME,
            customPosts = listCustomPost(),
            activeABRecommendedPost = enableTestAB()
        )
    }

    protected fun createTudoMaisFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = getString(R.string.tudo_mais_feed_url),
            action = Action.NAVIGATION_TUDO_MAIS,
            customPosts = listCustomPost()
        )
    }

    /**
     * The BBB and Estrela da Casa feeds are sub-paths of the realities URL; each one uses its own
     * `Action`, so each is cached under its own fragment tag.
     */
    protected fun createBBBFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = "${getString(R.string.realities_feed_url)}/bbb",
            action = Action.NAVIGATION_BBB,
            customPosts = listCustomPost()
        )
    }

    protected fun createECFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = "${getString(R.string.realities_feed_url)}/estrela-da-casa",
            action = Action.NAVIGATION_ESTRELA_DA_CASA,
            customPosts = listCustomPost()
        )
    }

    protected fun createNovelasFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = getString(R.string.novelas_feed_url),
            action = Action.NAVIGATION_NOVELAS,
            customPosts = listCustomPost()
        )
    }

    protected fun createRealitiesFeedFragment(): FeedFragment {
        return createFeedFragment(
            url = getString(R.string.realities_feed_url),
            action = Action.NAVIGATION_REALITIES,
            customPosts = listCustomPost()
        )
    }

    /**
     * The spread operator adds every element of the array `BindMateria` returns, while each other
     * binder contributes a single entry. A type missing from this list is never routed to
     * `bindOverrideCustomPosts`.
     */
    protected fun listCustomPost() = arrayListOf(
        BindDestaque.getCustomPost(),
        BindCategoria.getCustomPost(),
        BindTrilhoMateria.getCustomPost(),
        BindPlaylist.customPost,
        BindTrilhoMaisLidas.customPost,
        BindTrilhoAgrupadorVideoGshow.getCustomPost(),
        BindTrilhoAgrupadorMateria.customPost,
        BindTrilhoAgrupadorColunista.getCustomPost(),
        *BindMateria.getCustomPost(),
        BindPostColunista.getCustomPost(),
        BindCabecograma.getCustomPost(),
        BindHeaderParticipante.getCustomPost(),
        BindNewMiniAgenda.getCustomPost(),
        BindTabsRealitiesComponent.getCustomPosts(),
        BindCardParticipant.getCustomPost(),
        BindCabecogramaECCompose.customPost,
    )

    /**
     * Kotlin checks `is` branches from top to bottom, so a post that matches several of these
     * types goes to the first one listed.
     */
    override fun postClickEvent(post: Post, position: Int?) {
        when (post) {
            is PostShortz -> {
                // Navigation happens only when both the recirculation card and its URL exist;
                // otherwise the click does nothing.
                post.recirculationCard?.apply {
                    this.cardUrl?.let { it -> navigateTo(it) }
                }
            }
            is PostVideo -> {
                // A video post without an id sends no analytics and starts no playback.
                post.video?.id?.let { it ->
                    if (postCobertura != null) {
                        // When the post has no url, the first aggregated post is used. An empty
                        // aggregatedPosts list gives no url here.
                        val urlPost = post.url ?: post.aggregatedPosts?.firstOrNull()?.url
                        val editoria = categoriaViewModel.getCacheOrDefaultByUrl(urlPost)
                        // The live status is read from the stored coverage post, not from the
                        // clicked video. A missing coverage DTO counts as not live, and a null
                        // position is sent as 0.
                        AnalyticsPostCobertura(this).sendClickEvent(
                            position = position ?: 0,
                            property = editoria?.title ?: "",
                            status = BindMateria.getCoberturaStatus(
                                postCobertura?.customPostDTO?.cobertura?.isLive ?: false
                            ),
                            screenName = screenTitle,
                            title = post.title ?: "",
                            mediaId = post.video?.id ?: 0
                        )
                    } else {
                        AnalyticsVideo(this).sendClickEvent(
                            posicaoFeed = position ?: 0,
                            mediaId = post.video?.id.toString(),
                            screenName = screenTitle,
                            tituloMateria = post.title ?: ""
                        )
                    }
                    // Playback starts only after one of the two click events has been sent.
                    startVideo(it, post)
                }
            }
            is PostAgrupadorItem ->
                post.url?.apply {
                    // `apply` returns the non-null URL, so the elvis branch below is reached only
                    // when `url` is null. In that case the item's video plays, if it has an id.
                    navigateTo(this)
                } ?: post.video?.apply {
                    this.id?.let { startVideo(it, post) }
                }
            is PostAgrupador -> {
                post.footerUrl?.let { navigateTo(it) }
            }
            is PostRecommendedObjectDomain -> {
                val url = post.content.url
                // A null URL is passed as "" to both the conversion and the navigation.
                recForYouGloboAb.conversion(url = url ?: "")
                navigateTo(url ?: "")
            }
            is PostBasico -> {
                // Navigation comes first and carries the post's ad data. The analytics below are
                // sent afterwards and never block it.
                post.url?.let { url ->
                    navigateTo(url, getAdDataBundle(post))
                }
                val editoria = categoriaViewModel.getCacheOrDefaultByUrl(
                    post.url
                )
                // The event is chosen from the media type that `MediaButtonDefaultBuilder` works
                // out from the URL and video duration. Any other type name, or a null media, sends
                // no event.
                val media = buildMediaButton
                    .build(post.url, null, post.video?.duration)
                    .getMedia()
                when (media?.type?.getName()) {
                    "VIDEO" -> {
                        post.url?.apply {
                            // The position is shifted down by one, so feed position 4 is reported
                            // as 3, and a null position becomes 0. The event is skipped when the
                            // URL is null.
                            AnalyticsMateria(this@FeedBaseActivity).sendClickTitleEvent(
                                screenTitle, this, post.title
                                    ?: "",
                                (position?.minus(1)) ?: 0, editoria?.title ?: ""
                            )
                        }
                        // These returns leave `postClickEvent` entirely; nothing follows the
                        // `when`, so they act like breaks.
                        return
                    }
                    "VOTACAO" -> {
                        AnalyticsVotacao(this@FeedBaseActivity).sendClickEvent(
                            screenTitle,
                            post.url ?: "",
                            post.title ?: "",
                            (position?.minus(1)) ?: 0,
                            editoria?.title ?: ""
                        )
                        return
                    }
                    "MATERIA",
                    "VPA" -> {
                        post.url?.apply {
                            AnalyticsMateria(this@FeedBaseActivity).sendClickEvent(
                                screenTitle, this, post.title ?: "",
                                (position?.minus(1)) ?: 0, editoria?.title ?: ""
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other post type only navigates, and only when it has a URL.
                post.url?.let { url ->
                    navigateTo(url, getAdDataBundle(post))
                }
            }
        }
    }

    private fun startVideo(videoId: Int, post: Post) {
        // The Int id is passed as a String. Ad data comes from the post's commercial domain and
        // falls back to an empty video URL.
        onVideoClick(
            videoId.toString(),
            post.video?.videoUrl,
            null,
            buildAdDataFeed(post),
            null
        )
    }

    /**
     * Wraps the same fields as `buildAdDataFeed` under `EXTRA_VIDEO_AD_DATA` for `navigateTo`.
     * `bundleOf` accepts the value only if `VideoAdData` is Parcelable or Serializable; otherwise
     * it throws at runtime.
     */
    private fun getAdDataBundle(post: Post): Bundle {
        return bundleOf(
            "EXTRA_VIDEO_AD_DATA" to VideoAdData(
                adAccountId = post.commercialDomain?.adAccountId,
                adCmsId = post.commercialDomain?.adCmsId,
                adCustomData = post.commercialDomain?.adCustomData,
                adUnit = post.commercialDomain?.adUnit,
                videoUrl = post.video?.videoUrl ?: ""
            )
        )
    }

    /**
     * View events from the feed are ignored here.
     */
    override fun postViewEvent(post: Post, position: Int) {

    }

    /**
     * Given to the fragment as its factory for recommendation rows. It always inflates the binding
     * and records an impression, but returns a holder only when the remote flag is on; otherwise
     * it returns null.
     */
    fun createCustomRecommendationViewHolder(
        viewGroup: ViewGroup
    ): PostViewsFactory.Companion.PostViewHolder? {
        val binding = TrilhoRecomendadoMeuGshowBinding.inflate(
            this.layoutInflater,
            viewGroup, false
        )
        val colorId = ContextCompat.getColor(this, R.color.tenant_color)
        // `getColor` returns an ARGB int, for example 0xFF112233. `toHexString` turns that into
        // "ff112233", and `prependIndent` prefixes the single line, giving "#ff112233". A colour
        // with alpha 0 loses its leading zeros.
        val tenantColor = Integer.toHexString(colorId).prependIndent("#")
        recForYouGloboAb.impression(url = "https://portal.example")
        return if (remoteConfig.enableMeuGshowRecomendado()) PostRecommendedMeuGshowViewHolder(
            this, binding, tenantColor, TenantJujuba.GSHOW.value,
            "feed", analytics, userInfo
        ) { url ->
            recForYouGloboAb.conversion(url = url)
        } else null
    }

    /**
     * A fragment already registered under `action.value` is returned as is, so the URL, posts and
     * flags of this call are then ignored. Reuse therefore depends on the caller adding the
     * fragment under that tag.
     */
    protected fun createFeedFragment(
        url: String,
        action: Action?,
        customPosts: ArrayList<CustomPost> = arrayListOf(),
        tenant: String = "gshow",
        activeABRecommendedPost: Boolean? = false
    ): FeedFragment {

        // The banner loader is built now with the current user id. The native-ad lambda reads the
        // id on each request and turns null strings from the ad SDK into empty ones before calling
        // `onSuccess`.
        return (supportFragmentManager.findFragmentByTag(action?.value)
            ?: FeedFragment.newInstance(
                bundleOfFeedFragment(url, customPosts, tenant, activeABRecommendedPost),
                events = this,
                loadBanner = Commercial.callBannerAd(this, userId = userInfo.getUserId() ?: ""),
                loadNativeAd = { adAccount, adUnit, adProperties, onSuccess, onError ->
                    Commercial.callNativeAd(this, userId = userInfo.getUserId() ?: "")(
                        adAccount, adUnit, adProperties,
                        { title, subtitle, imageUri, iconUri, performClick ->
                            onSuccess(title.orEmpty(), subtitle.orEmpty(), imageUri.orEmpty(), iconUri.orEmpty(), performClick)
                        },
                        onError
                    )
                },
                onBindCustomViewHolder = ::bindOverrideCustomPosts,
                configShortz = configShortz,
                onPageInfoReady = { feedPageInfo ->
                    Tracker.setSections(feedPageInfo.structureTree)
                    setTrackings(
                        url,
                        feedPageInfo
                    )
                },
                recommendationTitle = resources.getString(R.string.trilho_recomendados_meu_gshow_tv),
                createRecommendationViewHolder = ::createCustomRecommendationViewHolder
            )) as FeedFragment
    }

    private fun extrairEditoria(url: String): String? {
        val regex = Regex("""\.com/([^?]*)""")
        val matchResult = regex.find(url)
        return matchResult?.groups?.get(1)?.value
    }

    private fun bundleOfFeedFragment(
        tenantUri: String,
        listOfcustomPost: ArrayList<CustomPost>,
        tenant: String,
        activeABRecommendedPost: Boolean? = false
    ): Bundle {
        // Exactly one of the two ids is filled: the logged-in user's id goes to GLBID, and a
        // logged-out user's id goes to GLBUID, with the other one empty.
        val userID = if (userInfo.isLogged()) userInfo.getUserId() else ""
        val glbUID = if (!userInfo.isLogged()) userInfo.getUserId() else ""
        // Only an explicit true adds the recommendation extras; both null and false produce the
        // four-entry bundle.
        return if (activeABRecommendedPost == true) bundleOf(
            "EXTRA_TENANT_URI" to tenantUri,
            "EXTRA_CUSTOM_POST" to listOfcustomPost,
            "EXTRA_TENANT" to tenant,
            "EXTRA_TENANT_COLOR" to tenantColor,
            "ACTIVE_CUSTOM_RECOMMENDATION" to true,
            "CUSTOM_RECOMMENDATION_URL" to customRecommendationUrl,
            "GLBID" to userID,
            "GLBUID" to glbUID,
            "REGISTER_IMPRESSION" to registerImpression,
            "FEED_POSITION" to feedPosition
        ) else bundleOf(
            "EXTRA_TENANT_URI" to tenantUri,
            "EXTRA_CUSTOM_POST" to listOfcustomPost,
            "EXTRA_TENANT" to tenant,
            "EXTRA_TENANT_COLOR" to tenantColor
        )
    }

    fun bindOverrideCustomPosts(post: CustomPost, holder: RecyclerView.ViewHolder) {
        // This state follows bind order, which follows scrolling. For example, binding cobertura
        // C, then video V, then materia M gives (C, true), then (C, false), then (null, false). A
        // video clicked between V and M therefore still sends the coverage event.
        if (!enableVideoCobertura) {
            postCobertura = null
        }
        // A type that no branch matches leaves the holder unbound.
        when (post.type) {
            "post-tabs" -> BindTabsRealitiesComponent.onBind(
                holder = holder,
                context = applicationContext,
                repository = tabsRecommendationRepository,
                scope = lifecycleScope,
                onClick = { url -> onItemClick(url) },
                onVideoClick = ::onVideoClick
            )

            "post-agenda-eventos-temp" -> {
                // The casts below assume the SDK pairs each type string with its matching DTO
                // class; any other DTO throws ClassCastException. The agenda uses the post's own
                // colour and falls back to the tenant colour.
                val item = post.customPostDTO as NewMiniAgendaCustomPost
                BindNewMiniAgenda.onBind(
                    holder, item, screenTitle, applicationContext, post.feedPrimaryColor
                        ?: tenantColor
                ) { url ->
                    onItemClick(url)
                }
            }
            "macroarea-cabecograma-bbb" -> BindCabecograma.onBind(
                holder.itemView,
                post.customPostDTO as CabecogramaBBBCustomPost, { urls ->
                    onItemClick(urls)
                }, applicationContext
            )
            "macroarea-cabecograma-estrela-da-casa" -> {
                // With the flag off, the holder is left as inflated and no content is bound.
                if (remoteConfig.enableCabecogramaEC())
                    BindCabecogramaECCompose.onBind(
                        holder.itemView,
                        post.customPostDTO as CabecogramaECCustomPost,
                        { urls ->
                            onItemClick(urls)
                        },
                        applicationContext,
                    )
            }
            "post-card-personalities-bbb" -> BindHeaderParticipante.onBind(
                holder.itemView,
                post.customPostDTO as HeaderParticipanteCustomPost,
                applicationContext
            )
            "macroarea-destaque-carrossel" -> BindDestaque.onBind(
                this, this, screenTitle, holder.absoluteAdapterPosition, holder.itemView,
                post.customPostDTO as DestaqueCustomPost,
                { urlEditoria ->
                    val editoria = categoriaOf(urlEditoria)
                    // Every binder gets a non-null category through `categoriaOf`, so it never has
                    // to handle a missing one.
                    editoria
                },
                this,
                { url -> onItemClick(url) },
                { url -> onVotacaoClick(url) },
                { url -> onCoberturaClick(url) },
                ::onVideoClick
            )
            "post-categorias" -> BindCategoria.onBind(
                this,
                holder,
                post.customPostDTO,
                screenTitle,
                lifecycleScope
            ) { url ->
                onItemClick(url)
            }
            "post-trilho-materia" -> BindTrilhoMateria.onBind(
                this, screenTitle, holder, post.customPostDTO, { url ->
                    onItemClick(url)
                }, ::onVideoClick, { urlEditoria ->
                    val editoria = categoriaOf(urlEditoria)
                    editoria
                }
            )
            // These branches match on the binder's own TYPE constant, so the type string and the
            // binder that handles it are defined together.
            BindPlaylist.TYPE -> BindPlaylist.onBind(
                this,
                screenTitle,
                holder,
                post.customPostDTO,
                ::onVideoClick
            ) { urlEditoria ->
                val editoria = categoriaOf(urlEditoria)
                editoria
            }
            "post-mais-lidas" -> BindTrilhoMaisLidas.onBind(
                this, holder,
                post.customPostDTO,
                { uri -> onItemClick(uri) },
                ::onVideoClick) { urlEditoria ->
                val editoria = categoriaOf(urlEditoria)
                editoria
            }
            BindTrilhoAgrupadorMateria.TYPE -> BindTrilhoAgrupadorMateria.onBind(
                this,
                holder,
                post.customPostDTO,
                { uri -> onItemClick(uri)
                },
                { urlEditoria ->
                val editoria = categoriaOf(urlEditoria)
                editoria
            })
            "post-agrupador-materia-blog" -> BindTrilhoAgrupadorColunista.onBind(
                this,
                holder,
                post.customPostDTO,
                { uri -> onItemClick(uri) },
                { urlEditoria ->
                    val editoria = categoriaOf(urlEditoria)
                    editoria
                },
                agrupadorColunistaViewModel
            )
            BindTrilhoAgrupadorVideoGshow.TYPE -> BindTrilhoAgrupadorVideoGshow.onBind(
                this,
                screenTitle,
                holder,
                post.customPostDTO,
                ::onVideoClick
            ) { urlEditoria ->
                val editoria = categoriaOf(urlEditoria)
                editoria
            }
            "materia", "video", "cobertura" -> {
                // A coverage post stays current until a video follows it
                if (post.type == "cobertura") {
                    postCobertura = post
                    enableVideoCobertura = true
                }
                if (post.type == "video" && postCobertura != null) {
                    enableVideoCobertura = false
                }

                // Standard posts receive this activity as their event handler instead of separate
                // URL callbacks. The coverage flags are updated before binding.
                BindMateria.onBind(
                    this,
                    screenTitle,
                    holder,
                    post,
                    postUiEvents = this,
                    getCategoria = { urlEditoria ->
                        val editoria = categoriaOf(urlEditoria)
                        editoria
                    }
                )
            }
            "post-materia-react" -> BindPostColunista.onBind(
                this,
                this,
                screenTitle,
                holder,
                post.customPostDTO as PostColunistaCustomPost,
                onPostClick = { url ->
                    onItemClick(url)
                },
                onVideoClick = ::onVideoClick,
                getCategoria = { urlEditoria ->
                    val editoria = categoriaOf(urlEditoria)
                    editoria
                },
                lifecycleOwner = this)
            // Bound only when the remote flag is on, and it is given the explanation URL from
            // remote config.
            BindCardParticipant.TYPE -> {
                if (remoteConfig.enableCardParticipanteEC()) {
                    BindCardParticipant.onBind(
                        holder.itemView,
                        post.customPostDTO as CardParticipanteCustomPost,
                        remoteConfig.getUrlEntendaDinamica()
                    )
                }
            }
        }
    }

    /**
     * The category the binders show for a link; a link of no known category gets an empty one (no
     * title, image or colour).
     */
    private fun categoriaOf(url: String?): Categoria =
        categoriaViewModel.getCacheOrDefaultByUrl(url) ?: Categoria(null, null, null)

    /**
     * Same fields as `getAdDataBundle`, returned unwrapped for `onVideoClick`.
     */
    private fun buildAdDataFeed(post: Post): VideoAdData {
        return VideoAdData(
            adAccountId = post.commercialDomain?.adAccountId,
            adCmsId = post.commercialDomain?.adCmsId,
            adCustomData = post.commercialDomain?.adCustomData,
            adUnit = post.commercialDomain?.adUnit,
            videoUrl = post.video?.videoUrl ?: ""
        )
    }

    private fun getAlternativeType(post: Post): String {
        return when (post) {
            is PostRecommendedObjectDomain -> {
                // A recommended post without an experiment alternative, and any other post, both
                // report "CONTROLE".
                post.experimentProperties.alternative ?: "CONTROLE"
            }
            else -> "CONTROLE"
        }
    }

    /**
     * Runs each time the fragment reports page info, using the URL the fragment was created with.
     * Each tracker extracts the section path on its own.
     */
    private fun setTrackings(tenantUri: String, feedPageInfo: FeedPageInfo) {
        gA4ScreenViewTracking(tenantUri, feedPageInfo.customName)
        horizonScreenViewTracking(tenantUri)
        permutiveTracking(tenantUri, feedPageInfo)
    }

    private fun permutiveTracking(tenantUri: String, feedPageInfo: FeedPageInfo) {
        // A new instance is created on every page report. The section path is null when the URL
        // has no ".com/".
        val permutive = PermutiveTracking()
        val editoria = extrairEditoria(tenantUri)
        permutive.trackPagePermutive(
            title = feedPageInfo.title,
            url = tenantUri,
            userId = userInfo.getUserId(),
            deviceId = userInfo.getAdid(),
            editoriaPath = editoria
        )
    }

    private fun gA4ScreenViewTracking(tenantUri: String, customName: String?) {
        // The local `by inject()` delegate resolves the tracker on first access inside this call.
        val googleTracking: GoogleTracking by inject()
        val editoria = extrairEditoria(tenantUri)
        val subeditoria = if (editoria != null) {
            editoria.dropLastWhile { it == '/' }
        } else {
            "inicio"
        }
        val screenName = "$SCREEN_NAME | $subeditoria"

        // Unlike the screen name, this value keeps its trailing slash and falls back to "" rather
        // than "inicio".
        val analyticsEditoria = extrairEditoria(tenantUri) ?: ""
        googleTracking.onScreenView(
            screenName, "home",
            { bundle ->
                bundle.putString("editoria", analyticsEditoria)
                // `customName` may be null; `Bundle.putString` stores a null value without
                // complaint.
                bundle.putString("campaign_details", customName)
            }
        )
        googleTracking.onTrackView(screenName, analyticsEditoria)
    }

    private fun horizonScreenViewTracking(tenantUri: String) {
        val horizonScreenViewTracking: HorizonScreenViewTracking by inject()
        val editoria = extrairEditoria(tenantUri)
        // Horizon gets the plain screen name without the section suffix, plus the extracted path
        // or "".
        horizonScreenViewTracking.sendScreenViewHorizon(
            contentType = "home",
            url = tenantUri,
            screenName = SCREEN_NAME,
            editoria = editoria ?: ""
        )
    }

    /**
     * Always true, so the home feed always requests the custom recommendation.
     */
    private fun enableTestAB(): Boolean {
        return true
    }

    /**
     * `feedPosition`, `registerImpression` and `customRecommendationUrl` appear only in the A/B
     * bundle. `SCREEN_NAME` prefixes the GA4 screen name and is sent unchanged to Horizon.
     */
    companion object {
        const val feedPosition = 5
        const val registerImpression = false
        const val customRecommendationUrl = "https://recommendation.example/v3/portal/" +
            "ab/APP-ANDROID-POST-user?responseFormat=legacyPublishing&perPage=20"
        const val SCREEN_NAME = "feed"
    }
}
