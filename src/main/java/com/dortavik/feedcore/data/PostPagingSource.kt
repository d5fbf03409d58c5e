/*
 * Loads feed pages for Paging 3 and can insert a recommendation block into each page. Each load
 * runs the recommendation call first when its parameters carry a URI, then the feed call. The
 * first response supplies an offer value, and every response supplies the next page number; both
 * are kept in fields and sent with later loads. Page metadata goes to the callback after each feed
 * response, and the first page can start with a sticky banner.
 */
package com.dortavik.feedcore.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.architecture.exception.feed.EmptyPostFeedException
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.FeedPageInfo
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostStickyBanner
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.dortavik.feedcore.domain.usecase.FeedUseCase
import com.dortavik.feedcore.domain.usecase.RecommendationUseCase
import java.io.IOException
import retrofit2.HttpException

class PostPagingSource(
    private val useCase: FeedUseCase,
    private val recommendationUseCase: RecommendationUseCase,
    private val tenant: String,
    private val tenantUri: String,
    private val showStories: Boolean,
    private val recommendationUrlParameters: RecommendationRequestParameters?,
    private val enableStickyBanner: Boolean = true,
    private val onFeedPageInfoReady: (FeedPageInfo) -> Unit = {}
) : PagingSource<Int, Post>() {

    // Offer value from the first page's response, sent with every later page of this instance.
    private var offer: String? = null
    // Next page number from the last response. The initial 0 is never sent, because the first load
    // passes null and then overwrites it. It becomes null when the response or its nextPage is
    // null, and that also becomes the next key.
    private var page: Int? = 0
    // IDs of posts already returned by removeDuplicatedPosts, so posts seen on earlier calls are
    // dropped later.
    private val postsIdSet: MutableSet<String> = mutableSetOf()

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        try {
            var recommendationBaseDomain = PostRecommendedBaseDomain()
            // Skipped when the parameters are null or the URI is empty. A null result keeps the
            // default object.
            if (recommendationUrlParameters?.uri?.isNotEmpty() == true) {
                recommendationUseCase.invoke(recommendationUrlParameters)
                    ?.let { recommendationBaseDomain = it }
            }

            // Only whether the key is null matters here. Its value is never read; the stored offer
            // and page are sent instead.
            val postDomain =
                if (params.key == null) {
                    useCase.invoke(tenant, tenantUri, null, null).also { offer = it?.oferta }
                } else {
                    useCase.invoke(tenant, tenantUri, offer, page)
                }
            page = postDomain?.nextPage

            onFeedPageInfoReady(
                FeedPageInfo(
                    title = postDomain?.title.orEmpty(),
                    structureTree = postDomain?.structureTree.orEmpty(),
                    customName = postDomain?.customName.orEmpty()
                )
            )

            val posts = if (enableStickyBanner && params.key == null) {
                listOf<Post>(PostStickyBanner(type = STICKY_BANNER_POST_TYPE)) + postDomain?.posts.orEmpty()
            } else {
                postDomain?.posts.orEmpty()
            }

            // Merges only when the trend call succeeded with a non-empty list; otherwise the page
            // is returned as loaded.
            return when {
                recommendationBaseDomain.postTrendsObjects?.isSuccess == true &&
                    recommendationBaseDomain.postTrendsObjects?.getOrNull()?.isNotEmpty() == true -> {
                    val feedPosts = mergeRecommendationListToFeedPostList(
                        posts.toMutableList(),
                        recommendationBaseDomain,
                        recommendationUrlParameters?.feedPosition ?: defaultFeedPosition
                    )

                    // prevKey is null, so this source only pages forward.
                    LoadResult.Page(feedPosts, null, page)
                }

                else -> LoadResult.Page(posts, null, page)
            }

        } catch (emptyException: EmptyPostFeedException) {
            // Only these four exception types become LoadResult.Error; any other exception
            // propagates out of load.
            return LoadResult.Error(emptyException)
        } catch (exception: NativeSDKException) {
            return LoadResult.Error(exception)
        } catch (exception: IOException) {
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }

    internal fun mergeRecommendationListToFeedPostList(
        feedPosts: MutableList<Post>,
        recommendationBaseDomain: PostRecommendedBaseDomain,
        position: Int
    ): List<Post> {

        recommendationBaseDomain.postTrendsObjects?.let { postTrendsObjects ->
            if (postTrendsObjects.isSuccess) {
                val results = postTrendsObjects.getOrNull()
                if (!results.isNullOrEmpty()) {
                    // The index counts the sticky banner when it is enabled. With the default 5
                    // and a banner, the recommendation lands after the banner and four feed posts;
                    // a page shorter than that gets it at its end.
                    feedPosts.add(
                        position.coerceAtMost(feedPosts.size),
                        PostRecommendedBaseDomain(
                            type = recommendationBaseDomain.type,
                            postTrendsObjects = recommendationBaseDomain.postTrendsObjects
                        )
                    )
                } else {
                    // Reached only for a successful result that is null or empty. It removes an
                    // equal entry if the list holds one; otherwise the list is unchanged.
                    feedPosts.remove(recommendationBaseDomain)
                }
            }
        }
        return feedPosts
    }

    // Video posts are keyed by video id and all other posts by url. Blank keys are dropped, so a
    // post with no url adds nothing to the seen set.
    private fun getPostsIds(postList: List<Post>?): Collection<String> {
        return postList?.flatMap { post ->
            when (post) {
                is PostVideo -> listOfNotNull(post.video?.id?.toString())
                else -> listOf(post.url.orEmpty())
            }
        }?.filter { it.isNotBlank() } ?: emptyList()
    }

    internal fun removeDuplicatedPosts(postList: List<Post>?): List<Post>? {
        // The first post wins for each key. Posts whose key is null share that one key, so two
        // videos with null ids leave only the first.
        return postList?.distinctBy {
            when (it) {
                is CustomPost -> {
                    if (it.type == "video") {
                        it.customPostDTO?.content?.video?.id
                    } else {
                        it.customPostDTO?.content?.url ?: it.customPostDTO?.id
                    }
                }
                is PostVideo -> it.video?.id
                else -> it.url ?: it.id
            }
        }?.filterNot {

            // Drops posts whose key is already in the seen set. A null video id is looked up as
            // the text "null".
            when (it) {
                is CustomPost -> {
                    if (it.type == "video") {
                        postsIdSet.contains(it.customPostDTO?.content?.video?.id.toString())
                    } else {
                        if (it.customPostDTO?.content?.url != null) {
                            postsIdSet.contains(it.customPostDTO?.content?.url)
                        } else {
                            postsIdSet.contains(it.customPostDTO?.id)
                        }
                    }
                }
                is PostVideo -> postsIdSet.contains(it.video?.id.toString())
                else -> {
                    if (it.url != null) {
                        postsIdSet.contains(it.url)
                    } else {
                        postsIdSet.contains(it.id)
                    }
                }
            }
        }.also { filteredPosts ->
            postsIdSet.addAll(getPostsIds(filteredPosts.orEmpty()))
        }?.toMutableList()
    }

    // Returning null makes a refresh start again from the first page, where the key is null.
    override fun getRefreshKey(state: PagingState<Int, Post>): Int? = null

    companion object {
        /**
         * Insert index used when the request parameters give no feedPosition.
         */
        const val defaultFeedPosition = 5
        private const val STICKY_BANNER_POST_TYPE = "sticky_banner"
    }
}
