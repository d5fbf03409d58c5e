/*
 * Holds the state of a multi-content page and publishes it through LiveData pairs: a mutable field
 * for writers in the module and a read-only view for the UI. Public entry points return at once
 * and launch work in this view model's own scope, which runs on IO. Several of them hand the view
 * model itself to coroutine helpers, which can then post to its fields. The block list lives in
 * blockItems, and updateItems republishes it. The two player streams only start to receive values
 * after setupPlayerManager has started their collectors. createCustomConverter and
 * createBlockMappers build the JSON parsing and block mapping for a post from caller-supplied
 * parameters.
 */
package com.dortavik.multicontent.presentation.viewmodel

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvoro.draftblocksmapper.DraftMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.serializer.DraftDataSerializer
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dortavik.multicontent.MultiContentDraftParam
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.core.util.InstagramExtrasLoader
import com.dortavik.multicontent.core.util.LoadableData
import com.dortavik.multicontent.core.util.TwitterExtrasLoader
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.core.util.player.VideoOnTopParameters
import com.dortavik.multicontent.data.entity.ApiRawExternalSource
import com.dortavik.multicontent.data.entity.ApiRawPost
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.data.entity.ApiRawPostDataLayer
import com.dortavik.multicontent.data.remote.ApiInstagramExtras
import com.dortavik.multicontent.data.remote.ApiTwitterExtras
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.AnalyticsData
import com.dortavik.multicontent.domain.recommendation.RecommendationRequestParameters
import com.dortavik.multicontent.domain.recommendation.usecase.RecommendationUseCase
import com.dortavik.multicontent.domain.usecase.VideoStatus
import com.dortavik.multicontent.presentation.mappers.MultiContentAdMapper
import com.dortavik.multicontent.presentation.usecase.AutoPlayMulticontentUseCase

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.serializersModuleOf

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Converter

/**
 * The constructor is internal, so instances can only be built inside this module. okHttpClient and
 * myFavoritesUseCase are internal rather than private, so module code that is given this view
 * model can reach them.
 */
@Suppress("LongParameterList", "TooManyFunctions")
public class MultiContentViewModel internal constructor(
    internal val okHttpClient: OkHttpClient,
    private val apiInstagramExtras: ApiInstagramExtras,
    private val apiTwitterExtras: ApiTwitterExtras,
    internal val myFavoritesUseCase: MyFavoritesUseCase,
    private val apiRecommendation: RecommendationUseCase,
    private val autoPlayMulticontentUseCase: AutoPlayMulticontentUseCase,
) : ViewModel(), CoroutineScope {

    /**
     * Written with postValue from IO coroutines; state is the read-only view of the same instance
     * that observers receive.
     */
    internal val mutableState = MutableLiveData<LoadableData<List<GenericItem>>>()
    public val state: LiveData<LoadableData<List<GenericItem>>> = mutableState

    /**
     * Filled from the first element of the recommendation result pair.
     */
    private val recommendedVideos = MutableLiveData<List<GenericItem>>()
    public val recommendedVideosState: LiveData<List<GenericItem>> = recommendedVideos

    private val pageInfoMutableLiveData = MutableLiveData<MultiContentPageInfo>()
    public val pageInfoLiveData: LiveData<MultiContentPageInfo> = pageInfoMutableLiveData

    /**
     * Filled from the second element of the same recommendation result pair.
     */
    private val abExperimentalInfoMutableLiveData = MutableLiveData<List<ABExperimentalProperties>>()
    public val abExperimentalInfoLiveData: LiveData<List<ABExperimentalProperties>> = abExperimentalInfoMutableLiveData

    internal val favActionMutableLiveData = MutableLiveData<MultiContentFavActionStatus>()
    public val favActionLiveData: LiveData<MultiContentFavActionStatus> = favActionMutableLiveData

    /**
     * Current page blocks. updateItems swaps entries by uniqueIdentifier and republishes the list.
     * While the list is empty, an update posts an empty Success list.
     */
    internal var blockItems: List<LoadableItem<*>> = emptyList()
    /**
     * Replaced as a whole by setCustomBlocksList, never merged with earlier entries.
     */
    internal var customBlockItems: List<LoadableItem<*>> = emptyList()

    internal val dataLayerMutableLiveData = MutableLiveData<ApiRawPostDataLayer>()
    public val dataLayerLiveData: LiveData<ApiRawPostDataLayer> = dataLayerMutableLiveData

    internal val analyticsDataMutableLiveData = MutableLiveData<AnalyticsData>()
    public val analyticsDataLiveData: LiveData<AnalyticsData> = analyticsDataMutableLiveData

    internal val hasUnknownBlockMutableLiveData = MutableLiveData<Boolean>()
    public val hasUnknownBlockLiveData: LiveData<Boolean> = hasUnknownBlockMutableLiveData

    //AutoPlay

    internal var currentPlayerStateMutableLiveData = MutableLiveData<PlayerEventActions>()
    public val currentPlayerStateLiveData: LiveData<PlayerEventActions> = currentPlayerStateMutableLiveData

    internal var videoItemListMutableLiveData = MutableLiveData<VideoStatus>()
    public val videoItemListLiveData: LiveData<VideoStatus> = videoItemListMutableLiveData

    /**
     * Stays null until something assigns it.
     */
    public var commercialData: ApiRawPostCommercial? = null

    /**
     * Every custom item is treated as already loaded and wrapped as Success.
     */
    public fun setCustomBlocksList(customItems: List<GenericItem>) {
        this.customBlockItems = customItems.map { LoadableItem.Success(it) }
    }

    /**
     * Replaces the blockItems entry whose uniqueIdentifier matches. If none match, the list is
     * unchanged but is still posted again.
     */
    public fun onItemLoadUpdated(item: GenericItem) {
        updateItems(LoadableItem.Success(item))
    }

    /**
     * The use case returns a Result of a pair: recommended items first, experiment properties
     * second. On failure the error is only logged and neither LiveData changes.
     */
    public fun getRecommendation(url: String) {
        launch {
            apiRecommendation(url).onSuccess { recommendations ->
                recommendedVideos.postValue(recommendations.first)
                abExperimentalInfoMutableLiveData.postValue(recommendations.second)
            }.onFailure {
                Log.e("RECOMMENDATION_ERROR", "getRecommendation: $it")
            }
        }
    }

    /**
     * Returns immediately. The suspend token callback is only invoked inside the launched
     * coroutine, on the IO dispatcher.
     */
    public fun openUrl(
        url: String,
        baseUrl: String,
        draftParams: List<MultiContentDraftParam>,
        isFavoriteFeatureActivated: Boolean = false,
        onGetAccessToken: suspend () -> String?
    ) {
        launch {
            openUrlCoroutine(onGetAccessToken, this@MultiContentViewModel, baseUrl, url, isFavoriteFeatureActivated, draftParams)
        }
    }

    /**
     * Uses the same launch-and-delegate pattern as openUrl. The favorite feature flag defaults to
     * false.
     */
    @Suppress("LongMethod")
    internal fun checkIfSavedNewsAndSendPageInfo(
        title: String,
        editorialTitle: String,
        editorialPath: String,
        editoriaUrl: String,
        structureTree: List<String>,
        style: DraftBlockStyle,
        url: String,
        isFavoriteFeatureActivated: Boolean = false,
        onGetAccessToken: suspend () -> String?,
        editoriaLabel: String,
        externalSource: ApiRawExternalSource,
        id: String
    ) {
        launch {
            checkIfSavedNewsAndSendPageInfoCoroutine(
                isFavoriteFeatureActivated,
                onGetAccessToken,
                this@MultiContentViewModel,
                url,
                title,
                editorialTitle,
                editorialPath,
                editoriaUrl,
                structureTree,
                style,
                editoriaLabel,
                externalSource,
                id
            )
        }
    }

    /**
     * Bundles the arguments into one MultiContentPageInfo. postValue allows calls from background
     * threads, but if two posts happen before the main thread runs, observers only see the last
     * one.
     */
    @Suppress("LongParameterList")
    internal fun sendPageInfo(
        title: String,
        editorialTitle: String,
        editorialPath: String,
        editoriaUrl: String,
        structureTree: List<String>,
        style: DraftBlockStyle,
        isFavorite: Boolean = false,
        editoriaLabel: String,
        externalSource: ApiRawExternalSource,
        id: String
    ) {
        pageInfoMutableLiveData.postValue(
            MultiContentPageInfo(
                title,
                editorialTitle,
                editorialPath,
                editoriaUrl,
                structureTree,
                style,
                isFavorite,
                editoriaLabel,
                externalSource,
                id
            )
        )
    }

    internal fun createCustomConverter(
        serializationInfoList: List<MultiContentDraftParam.AtomicSerializationInfo>
    ): Converter.Factory {
        // Each (type, serializer) pair is registered in list order. An empty list builds a
        // serializer with no extra block types.
        val serializer = DraftDataSerializer.DraftBlockSerializerBuilder().apply {
            serializationInfoList.forEach {
                addBlockSerializationInfo(it.type, it.serializer)
            }
        }.build()
        // Registers the built serializer as the contextual serializer for ApiBlockData.
        val module = serializersModuleOf(ApiBlockData::class, serializer)
        // ignoreUnknownKeys keeps extra server fields from failing the parse. isLenient accepts
        // loosely formatted JSON. allowSpecialFloatingPointValues accepts NaN and Infinity.
        // encodeDefaults = false leaves default-valued properties out when encoding.
        val json = Json {
            serializersModule = module
            encodeDefaults = false
            ignoreUnknownKeys = true
            isLenient = true
            allowSpecialFloatingPointValues = true
        }

        // Wraps the Json instance as a Retrofit converter factory for application/json bodies.
        return json.asConverterFactory("application/json".toMediaType())
    }

    @Suppress("ReturnCount")
    internal fun createBlockMappers(
        url: String,
        post: ApiRawPost,
        style: DraftBlockStyle,
        draftMappers: List<MultiContentDraftParam.DraftMapper>
    ): DraftMapper {

        // Order matters: first the default mappers with the Instagram and Twitter loaders, then
        // the ad mapper, which uses the post's commercial and dataLayer data, then the caller's
        // mappers in list order.
        val mapperBuilder = DraftMapper.DraftMapperBuilder()
        mapperBuilder
            .addDefaultMappers(url, InstagramExtrasLoader(apiInstagramExtras), TwitterExtrasLoader(apiTwitterExtras))
            .addMapper(MultiContentAdMapper(post.commercial, post.dataLayer, url))

        draftMappers.forEach {
            mapperBuilder.addMapper(it.mapper)
            // For an override, the new mapper is added first and the mapper it overrides is
            // removed afterwards, so one entry both installs and displaces.
            if (it is MultiContentDraftParam.OverrideDraftMapper) {
                mapperBuilder.removeMapper(it.fromMapper)
            }
        }

        // The resulting mapper is built over the post's body data, with the given style and url.
        return mapperBuilder.build(
            post.resource.bodyData,
            style,
            url
        )
    }

    /**
     * With the default null argument, nothing is replaced and the current list is simply posted
     * again. Example: blocks [A(id 1), B(id 2)] updated with B'(id 2) become [A, B'], and
     * Success([A.item, B'.item]) is posted. Every entry sharing the identifier is replaced.
     */
    @Suppress("FunctionMaxLength")
    internal fun updateItems(itemToUpdate: LoadableItem<*>? = null) {
        blockItems = blockItems.map {
            if (itemToUpdate != null && it.item.uniqueIdentifier == itemToUpdate.item.uniqueIdentifier) {
                itemToUpdate
            } else {
                it
            }
        }
        mutableState.postValue(LoadableData.Success(blockItems.map { it.item }))
    }

    /**
     * Each launch here runs on the IO dispatcher as a child of viewModelScope's supervisor job,
     * which the player collectors also use. A failure in one does not cancel another, and all of
     * them are cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.IO

    public fun saveFavorite(
        url: String,
        type: FavoritesType,
        isEnabled: Boolean,
        onGetAccessToken: suspend () -> String?
    ) {
        // When the feature is disabled, no coroutine is launched and nothing is posted.
        if (!isEnabled) return
        launch {
            saveFavoriteCoroutine(onGetAccessToken, this@MultiContentViewModel, url, isEnabled)
        }
    }

    public fun removeFavorite(
        url: String,
        type: FavoritesType,
        isEnabled: Boolean,
        onGetAccessToken: suspend () -> String?
    ) {
        // Same early return as saveFavorite when the feature is disabled.
        if (!isEnabled) return
        launch {
            removeFavoriteCoroutine(onGetAccessToken, this@MultiContentViewModel, url)
        }
    }

    /**
     * Starts with default parameters until setRecommendationsParameter replaces it.
     */
    private var recommendationUrlParameters = RecommendationRequestParameters()

    /**
     * Returns NEWS_ARTICLE whatever the page content is.
     */
    public fun toFavoriteTypes(): FavoritesType = FavoritesType.NEWS_ARTICLE

    public fun setRecommendationsParameter(recommendationUrlParameters: RecommendationRequestParameters) {
        this.recommendationUrlParameters = recommendationUrlParameters
    }

    /**
     * The use case must be set up before the collectors start. Each call starts another pair of
     * collectors, in addition to any from earlier calls.
     */
    public fun setupPlayerManager(
        context: Context,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        videoOnTopParameters: VideoOnTopParameters?
    ) {
        autoPlayMulticontentUseCase.setupPlayerManager(context, lifecycle, fragmentManager, videoOnTopParameters)
        getCurrentStatePlayer()
        getCurrentVideoStatus()
    }

    /**
     * Both arguments are nullable with null defaults and are forwarded unchanged.
     */
    public fun configurePlayer(id: Long? = null, videoUrl: String? = null) {
        autoPlayMulticontentUseCase.configurePlayer(id, videoUrl)
    }

    /**
     * Launched on viewModelScope's own dispatcher, not the IO context. If playerEventActions is
     * null, the safe call makes the job finish without collecting. collectLatest cancels handling
     * of the previous event when a newer one arrives.
     */
    private fun getCurrentStatePlayer() = viewModelScope.launch {
        autoPlayMulticontentUseCase.playerEventActions?.collectLatest { state ->
            onCurrentStatePlayerChanged(this@MultiContentViewModel, state)
        }
    }

    /**
     * Unlike the player event stream, this flow is non-null, so collection always starts.
     */
    private fun getCurrentVideoStatus() = viewModelScope.launch {
        autoPlayMulticontentUseCase.videosListState.collectLatest { video ->
            onVideosListStateChanged(this@MultiContentViewModel, video)
        }
    }

    public fun playFirstVideoOnMC(listItems: List<GenericItem>) {
        autoPlayMulticontentUseCase.playFirstVideoOnMC(listItems)
    }

    /**
     * Reads the latest LiveData value, so before any player event arrives the value is null and
     * this returns true. Closed is compared by equality, while OnClickClose is matched by type.
     */
    public fun isPlayerNotClosed(): Boolean {
        return currentPlayerStateLiveData.value != PlayerEventActions.Closed &&
            currentPlayerStateLiveData.value !is PlayerEventActions.OnClickClose
    }

    /**
     * The four mapper positions number the page sections in order: header 0, summary 1, blocks 2,
     * branded content 3.
     */
    public companion object {

        public const val MAPPER_POSITION_HEADER: Int = 0
        public const val MAPPER_POSITION_SUMMARY: Int = 1
        public const val MAPPER_POSITION_BLOCKS: Int = 2
        public const val MAPPER_POSITION_BRANDED_CONTENT: Int = 3
    }
}
