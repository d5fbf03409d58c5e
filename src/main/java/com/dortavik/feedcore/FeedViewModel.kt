/*
 * Holds the feed screen's state and exposes posts as paged LiveData built from FeedUseCase and
 * RecommendationUseCase. Tenant, recommendation parameters and the story and sticky-banner flags
 * are plain mutable fields. The paging source factory reads them each time Paging creates a new
 * source, so a setter only affects sources created after it runs. Page metadata reported by each
 * source is pushed into pageInfoLiveData, and styles come straight from the use case.
 */
package com.dortavik.feedcore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import com.selvoro.architecture.BaseViewModel
import com.dortavik.feedcore.data.PostPagingSource
import com.dortavik.feedcore.domain.model.FeedPageInfo
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.feedcore.domain.usecase.FeedUseCase
import com.dortavik.feedcore.domain.usecase.RecommendationUseCase

class FeedViewModel(
    private val useCase: FeedUseCase,
    private val recommendationUseCase: RecommendationUseCase,
) : BaseViewModel() {

    var showStories = false

    val feedStyledComponents: LiveData<StyledDomain> = useCase.getStyledDomain()

    /**
     * Stays empty until setTenant runs; a source created earlier receives these initial values.
     */
    internal var tenant = ""
    internal var tenantUri = ""

    private var enableStickyBanner = false

    private var recommendationUrlParameters = RecommendationRequestParameters()
    /**
     * The source callback uses postValue, which is allowed from any thread, so paging loads need
     * not run on the main thread.
     */
    internal val pageInfoMutableLiveData = MutableLiveData<FeedPageInfo>()
    val pageInfoLiveData: LiveData<FeedPageInfo> = pageInfoMutableLiveData

    /**
     * Pages of 10 with no placeholders; cachedIn keeps loaded pages in viewModelScope so observers
     * re-subscribing after a configuration change reuse them instead of reloading.
     */
    val postsLiveData: LiveData<PagingData<Post>> = Pager(
        config = PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10),
        pagingSourceFactory = {
            PostPagingSource(
                useCase = useCase,
                recommendationUseCase = recommendationUseCase,
                tenant = tenant,
                tenantUri = tenantUri,
                showStories = showStories,
                recommendationUrlParameters = recommendationUrlParameters,
                enableStickyBanner = enableStickyBanner
            ) { data ->
                pageInfoMutableLiveData.postValue(data)
            }
        }
    ).liveData.cachedIn(viewModelScope)

    /**
     * Affects the next paging source only; the current one already captured the old tenant values.
     */
    fun setTenant(tenantUrl: String, uri: String) {
        this.tenant = tenantUrl
        this.tenantUri = uri
    }

    fun setRecommendationsParameter(recommendationUrlParameters: RecommendationRequestParameters) {
        this.recommendationUrlParameters = recommendationUrlParameters
    }

    fun setEnableStickyBanner(enableStickyBannerValue: Boolean) {
        enableStickyBanner = enableStickyBannerValue
    }
}
