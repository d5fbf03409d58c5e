/*
 * Runs the suspend work behind MultiContentViewModel and reports results by setting view-model
 * fields, mostly LiveData through postValue, which may be called from a background thread.
 * openUrlCoroutine fetches a post, publishes its analytics data and mapped items, hands page info
 * to the view model, then loads pending extras; an exception at any step turns the state into
 * Error. checkIfSavedNewsAndSendPageInfoCoroutine adds the favorite state to the page info. Saving
 * and removing a favorite both go through favoriteAction, which turns a missing token or a service
 * Resource into Succeeded or Failed.
 */
package com.dortavik.multicontent.presentation.viewmodel

import android.graphics.Color
import com.dortavik.multicontent.Action
import com.dortavik.multicontent.Failed
import com.dortavik.multicontent.MultiContentDraftParam
import com.dortavik.multicontent.Succeeded
import com.dortavik.multicontent.core.util.LoadableData
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawExternalSource
import com.dortavik.multicontent.data.entity.ApiRawPost
import com.dortavik.multicontent.data.remote.ApiGloboRaw
import com.dortavik.multicontent.domain.AnalyticsData
import com.dortavik.multicontent.domain.usecase.VideoStatus
import com.dortavik.multicontent.presentation.mappers.MultiContentBrandedContentMapper
import com.dortavik.multicontent.presentation.mappers.MultiContentHeaderMapper
import com.dortavik.multicontent.presentation.mappers.SummaryMapper
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel.Companion.MAPPER_POSITION_BLOCKS
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel.Companion.MAPPER_POSITION_BRANDED_CONTENT
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel.Companion.MAPPER_POSITION_HEADER
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel.Companion.MAPPER_POSITION_SUMMARY
import com.selvoro.architecture.Resource
import com.selvoro.draftblocksmapper.DraftFileMapper
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyleImpl
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.UnknownBlock
import com.selvoro.draftjssdk.draftmapper.MainMapper
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.Retrofit
import java.net.URI

/**
 * Loads the raw post of [url] from [baseUrl] ("/globo/raw/{path}"), maps it into the page's items
 * (header, summary, draft blocks, branded content and the host's custom mappers, each at its
 * mapper position), publishes them, then loads the extras (embeds) the items wait for and the
 * page info.
 */
internal suspend fun openUrlCoroutine(
    onGetAccessToken: suspend () -> String?,
    viewModel: MultiContentViewModel,
    baseUrl: String,
    url: String,
    isFavoriteFeatureActivated: Boolean,
    draftParams: List<MultiContentDraftParam>
) {
    viewModel.mutableState.postValue(LoadableData.Loading())
    // An exception at any step below, even after the items were published, ends in the Error
    // state.
    try {
        // A Retrofit client is built on each call, because its converter depends on the
        // AtomicSerializationInfo entries of this call's draftParams.
        val api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(viewModel.okHttpClient)
            .addConverterFactory(
                viewModel.createCustomConverter(
                    draftParams.filterIsInstance<MultiContentDraftParam.AtomicSerializationInfo>()
                )
            )
            .build()
            .create(ApiGloboRaw::class.java)
        // Only the raw path without its leading slash is sent: a url whose path is "/a/b" requests
        // "a/b", and its query and fragment are dropped; a malformed url makes URI throw.
        val post = api.getPostAsync(URI(url).rawPath.removePrefix("/"))

        // Commercial and analytics data are set before mapping, so they are already posted if
        // mapping fails.
        viewModel.commercialData = post.commercial
        viewModel.dataLayerMutableLiveData.postValue(post.dataLayer)
        viewModel.analyticsDataMutableLiveData.postValue(
            AnalyticsData(post.dataLayer, post.utagData, post.resource.slug, post.resource.id)
        )

        // Computed once and shared by the block mappers and the page info.
        val style = post.blockStyle()
        val mainMapper = MainMapper.MainMapperBuilder()
            .addMapper(MultiContentHeaderMapper(post.resource, post.brandedContent, DraftFileMapper()), MAPPER_POSITION_HEADER)
            .addMapper(SummaryMapper(post.resource), MAPPER_POSITION_SUMMARY)
            .addMapper(
                viewModel.createBlockMappers(url, post, style, draftParams.filterIsInstance<MultiContentDraftParam.DraftMapper>()),
                MAPPER_POSITION_BLOCKS
            )
            .addMapper(MultiContentBrandedContentMapper(post), MAPPER_POSITION_BRANDED_CONTENT)
        // The host's GenericMapper entries join the built-in ones at their own positions.
        draftParams.filterIsInstance<MultiContentDraftParam.GenericMapper>().forEach {
            mainMapper.addMapper(it.mapper, it.position)
        }
        // The combined results are sorted before only their loadables are kept.
        val mapped = mainMapper.build().map().sorted().map { it.loadable }

        // Custom block items always follow the mapped ones.
        viewModel.blockItems = mapped + viewModel.customBlockItems
        viewModel.hasUnknownBlockMutableLiveData.postValue(mapped.any { it.item is UnknownBlock })
        viewModel.updateItems()

        // structureTree is split on "/" with blank parts dropped, so "/a/b/" gives [a, b].
        viewModel.checkIfSavedNewsAndSendPageInfo(
            title = post.resource.title,
            editorialTitle = post.header.editoria.labelText,
            editorialPath = post.dataLayer.editoriaPath.orEmpty(),
            editoriaUrl = post.header.editoria.urlText,
            structureTree = post.dataLayer.structureTree.split("/").filter { it.isNotBlank() },
            style = style,
            url = url,
            isFavoriteFeatureActivated = isFavoriteFeatureActivated,
            onGetAccessToken = onGetAccessToken,
            editoriaLabel = post.header.editoria.labelText,
            externalSource = post.resource.externalSource,
            id = post.resource.id
        )

        // Items waiting for extras (embeds) are loaded one by one; each result replaces its item.
        coroutineScope {
            // Extras load concurrently in this scope; awaitAll waits for all of them, then each
            // result updates its item in list order, and one failure cancels the rest and reaches
            // the catch.
            mapped.filterIsInstance<LoadableItem.HasExtrasOnHold<*, *>>()
                .map { async { it.loadExtrasIfExists() } }
                .awaitAll()
                .forEach { viewModel.updateItems(it) }
        }
    } catch (e: Exception) {
        viewModel.mutableState.postValue(LoadableData.Error(e))
    }
}

/**
 * The page's primary colour: the post's link colour, else the data layer's page colour.
 */
private fun ApiRawPost.blockStyle(): DraftBlockStyle {
    // The post's link colour wins when present; otherwise the data layer's page colour is used.
    val color = colors?.hiperlinkColor ?: dataLayer.corPagina
    // A colour string that parseColor rejects falls back to black instead of failing the load.
    return DraftBlockStyleImpl(runCatching { Color.parseColor(color) }.getOrDefault(Color.BLACK))
}

/**
 * Posts the page info; with the favorite feature on and a signed-in user, isFavorite tells whether
 * the user saved this url. A failed check posts Failed(LOAD_FAVORITE_STATE) and the page info as
 * not saved.
 */
@Suppress("LongParameterList")
internal suspend fun checkIfSavedNewsAndSendPageInfoCoroutine(
    isFavoriteFeatureActivated: Boolean,
    onGetAccessToken: suspend () -> String?,
    viewModel: MultiContentViewModel,
    url: String,
    title: String,
    editorialTitle: String,
    editorialPath: String,
    editoriaUrl: String,
    structureTree: List<String>,
    style: DraftBlockStyle,
    editoriaLabel: String,
    externalSource: ApiRawExternalSource,
    id: String
) {
    // Stays false when the feature is off, no token is returned, or the check does not succeed.
    var isFavorite = false
    if (isFavoriteFeatureActivated) {
        val token = onGetAccessToken()
        if (token != null) {
            when (val result = viewModel.myFavoritesUseCase.isFavorite(url, token, FavoritesType.NEWS_ARTICLE)) {
                is Resource.Success -> isFavorite = result.data
                is Resource.Error -> viewModel.favActionMutableLiveData.postValue(
                    Failed(Action.LOAD_FAVORITE_STATE, result.throwable?.message, result.throwable)
                )
                else -> Unit
            }
        }
    }
    // Page info is posted on every path, even after a failed check.
    viewModel.sendPageInfo(
        title, editorialTitle, editorialPath, editoriaUrl, structureTree, style, isFavorite,
        editoriaLabel, externalSource, id
    )
}

internal suspend fun saveFavoriteCoroutine(
    onGetAccessToken: suspend () -> String?,
    viewModel: MultiContentViewModel,
    url: String,
    isEnabled: Boolean
) {
    // When disabled, no token is requested and nothing is posted.
    if (!isEnabled) return
    // Each call posts exactly one result, including the no-token case.
    viewModel.favActionMutableLiveData.postValue(
        favoriteAction(Action.SAVE_FAVORITE, onGetAccessToken()) { token ->
            viewModel.myFavoritesUseCase.saveFavorite(url, token, FavoritesType.NEWS_ARTICLE)
        }
    )
}

internal suspend fun removeFavoriteCoroutine(
    onGetAccessToken: suspend () -> String?,
    viewModel: MultiContentViewModel,
    url: String
) {
    // Unlike save, removal has no enabled flag and always posts a result.
    viewModel.favActionMutableLiveData.postValue(
        favoriteAction(Action.REMOVE_FAVORITE, onGetAccessToken()) { token ->
            viewModel.myFavoritesUseCase.removeFavorite(url, token, FavoritesType.NEWS_ARTICLE)
        }
    )
}

/**
 * Without a token (no signed-in user) the action fails without calling the service.
 */
private suspend fun favoriteAction(
    action: Action,
    token: String?,
    call: suspend (String) -> Resource<Boolean>
) = if (token == null) {
    // The service is not called here; below, a Success whose data is false and any other Resource
    // state also become Failed, without a message.
    Failed(action, "no access token")
} else when (val result = call(token)) {
    is Resource.Success -> if (result.data) Succeeded(action) else Failed(action)
    is Resource.Error -> Failed(action, result.throwable?.message, result.throwable)
    else -> Failed(action)
}

/**
 * Player callbacks may arrive on any thread; with postValue, only the latest value before the main
 * thread runs is delivered.
 */
internal fun onCurrentStatePlayerChanged(viewModel: MultiContentViewModel, state: PlayerEventActions) {
    viewModel.currentPlayerStateMutableLiveData.postValue(state)
}

internal fun onVideosListStateChanged(viewModel: MultiContentViewModel, video: VideoStatus) {
    viewModel.videoItemListMutableLiveData.postValue(video)
}
