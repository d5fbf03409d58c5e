package com.selvoro.liveevents.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvoro.liveevents.extension.toPostType
import com.selvoro.liveevents.model.Advertise
import com.selvoro.liveevents.model.FilterData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.liveevents.model.PostType
import com.selvoro.liveevents.player.fragment.viewmodel.BasePlayerViewModel
import com.selvoro.liveevents.player.model.PlayerInitialize
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream.PostDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream.ResourceEntity
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.CoverageUseCase
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.PushStreamUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val FILTER_ALL = "all"
private const val METHOD_DELETE = "delete"

/**
 * State of one live coverage: the cover (from the raw URL), its posts and highlights (from the
 * coverage API by tenant and live id), the post-type filters, and the posts the push stream adds,
 * changes or removes while the screen is open. An ad slot follows every adFrequency posts.
 */
class LiveEventsViewModel(
    private val tenant: String,
    private val rawURL: String,
    private val adFrequency: Int,
    adAccountId: String,
    private val coverageUseCase: CoverageUseCase,
    private val pushStreamUseCase: PushStreamUseCase,
) : BasePlayerViewModel() {

    /** The cover's video, live while the coverage is. */
    override val pInitialize: PlayerInitialize
        get() = PlayerInitialize {
            video {
                source = coverageEntity.value?.video
                isLiveContent = coverageEntity.value?.liveNow == true
            }
            gaMetrics {
                apiSecret = ""
                firebaseAppId = ""
                appInstanceId = ""
                userId = ""
            }
        }

    val coverageEntity = mutableStateOf<CoverageEntity?>(null)
    val adAccountId = mutableStateOf<String?>(adAccountId)
    val onError = mutableStateOf(false)
    val highlightPosts = mutableStateListOf<PostAndAds>()
    val allPosts = mutableStateListOf<PostAndAds>()
    /** Tags of the active filters; empty while "all" is selected. */
    val filtersPosts = mutableStateListOf<String>()
    val filters = mutableStateListOf<FilterData>()

    private val _pushStreamEndPoint = MutableLiveData<String>()
    val pushStreamEndPoint: LiveData<String> = _pushStreamEndPoint

    private val posts = mutableListOf<Post>()
    private var pushStreamJob: Job? = null
    private var pushStreamEndPointConnected: String? = null

    init {
        getAllData()
    }

    /**
     * Loads the cover, then the posts and highlights of its live; any failure shows the error state.
     */
    fun getAllData() {
        viewModelScope.launch {
            onError.value = false
            try {
                val coverage = coverageUseCase.getCoverage(rawURL)
                val liveId = coverage.id.orEmpty()
                val historical = coverageUseCase.getAllPosts(tenant, liveId)
                val highlights = coverageUseCase.getHighlightPosts(tenant, liveId)
                posts.clear()
                posts.addAll(historical.posts.items.map { it.toPostType() })
                highlightPosts.clear()
                highlightPosts.addAll(highlights.posts.items.map { it.toPostType() })
                coverageEntity.value = coverage
                if (!coverage.video.isNullOrEmpty()) configurePlayer()
                updateFilters()
                publishPosts()
                historical.channels.firstOrNull()?.let { _pushStreamEndPoint.value = it }
            } catch (error: Throwable) {
                onError.value = true
            }
        }
    }

    /**
     * Reloads the post list of the current live (pull to refresh, or the end of the list).
     */
    fun getFeedPosts() {
        val liveId = coverageEntity.value?.id ?: return
        viewModelScope.launch {
            try {
                val historical = coverageUseCase.getAllPosts(tenant, liveId)
                posts.clear()
                posts.addAll(historical.posts.items.map { it.toPostType() })
                updateFilters()
                publishPosts()
            } catch (error: Throwable) {
                onError.value = true
            }
        }
    }

    /**
     * One post by id, from the list when it is there, else from the coverage API.
     */
    suspend fun getFeedPost(postId: String?): PostAndAds? {
        if (postId.isNullOrEmpty()) return null
        posts.firstOrNull { it.id == postId }?.let { return it }
        return try {
            coverageUseCase.getPost(tenant, postId).toPostType()
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * Turns a filter on or off; "all" (or no filter left on) shows every post.
     */
    fun filterListUpdate(filterData: FilterData?) {
        val tag = filterData?.tag ?: return
        if (tag == FILTER_ALL) {
            filtersPosts.clear()
        } else if (!filtersPosts.remove(tag)) {
            filtersPosts.add(tag)
        }
        val updated = filters.map { it.copy(status = if (it.tag == FILTER_ALL) filtersPosts.isEmpty() else it.tag in filtersPosts) }
        filters.clear()
        filters.addAll(updated)
    }

    /**
     * Listens to the live's push stream once per endpoint: each post it sends is added on top or
     * replaces the one with its id, and a delete removes it.
     */
    fun pushStreamConnection(endPoint: String) {
        if (endPoint == pushStreamEndPointConnected) return
        pushStreamEndPointConnected = endPoint
        pushStreamJob?.cancel()
        pushStreamJob = viewModelScope.launch {
            pushStreamUseCase.observe(endPoint).collect { entity ->
                val data = (entity as? PostDataEntity)?.resourceData ?: return@collect
                val postId = data.resource?.id ?: data.resourceId ?: return@collect
                if (data.method == METHOD_DELETE) {
                    posts.removeAll { it.id == postId }
                } else {
                    val post = data.resource?.toPost() ?: return@collect
                    val index = posts.indexOfFirst { it.id == post.id }
                    if (index >= 0) posts[index] = post else posts.add(0, post)
                }
                updateFilters()
                publishPosts()
            }
        }
    }

    private fun ResourceEntity.toPost(): Post? {
        return Post(
            id = id ?: return null,
            liveId = liveId.orEmpty(),
            origin = origin.orEmpty(),
            created = created.orEmpty(),
            modified = modified.orEmpty(),
            title = title.orEmpty(),
            isKeypoint = isKeypoint ?: false,
            postTypes = postTypes.orEmpty(),
            body = body?.convertToEntity() ?: return null
        )
    }

    private fun publishPosts() {
        val withAds = mutableListOf<PostAndAds>()
        posts.forEachIndexed { index, post ->
            withAds.add(post)
            if (adFrequency > 0 && (index + 1) % adFrequency == 0) withAds.add(Advertise(position = index + 1))
        }
        allPosts.clear()
        allPosts.addAll(withAds)
    }

    private fun updateFilters() {
        val types = posts.flatMap { it.postTypes }.map { PostType.get(it) }.filter { it != PostType.Unknown }.distinct()
        val updated = listOf(FilterData("Todos", FILTER_ALL, filtersPosts.isEmpty())) +
            types.map { FilterData(filterName(it), it.value, it.value in filtersPosts) }
        filters.clear()
        filters.addAll(updated)
    }

    private fun filterName(type: PostType) = when (type) {
        PostType.Poll -> "Votação"
        PostType.Photo -> "Fotos"
        PostType.Video -> "Vídeos"
        PostType.EmbedSocial -> "Redes sociais"
        PostType.Unknown -> "Outros"
    }

    override fun onCleared() {
        pushStreamJob?.cancel()
        super.onCleared()
    }
}
