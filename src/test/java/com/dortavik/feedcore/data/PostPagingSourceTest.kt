package com.dortavik.feedcore.data

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.dortavik.feedcore.core.di.FeedSDK
import com.dortavik.feedcore.data.entity.Falkor
import com.dortavik.feedcore.data.entity.Feed
import com.dortavik.feedcore.data.entity.FeedResponse
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.domain.FeedMapper
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostStickyBanner
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.selvoro.architecture.exception.feed.EmptyPostFeedException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubserver.StubServerRule

/**
 * The paging rules under the feed: the first load asks for the section and keeps the offer it answers, later
 * loads ask for the offer's pages by the server's nextPage; a failed call or a page with no post it can show
 * comes back as an error result.
 */
@RunWith(RobolectricTestRunner::class)
class PostPagingSourceTest {
    @get:Rule val server = StubServerRule()

    private fun source(uri: String, recommendation: RecommendationRequestParameters? = null, sticky: Boolean = false): PostPagingSource {
        FeedSDK.init(ApplicationProvider.getApplicationContext())
        val koin = FeedSDK.get().koin
        return PostPagingSource(koin.get(), koin.get(), "gshow", uri, false, recommendation, sticky)
    }

    private fun PostPagingSource.first() = runBlocking { load(PagingSource.LoadParams.Refresh(null, 10, false)) }
    private fun PostPagingSource.next(key: Int) = runBlocking { load(PagingSource.LoadParams.Append(key, 10, false)) }

    private fun requests() = server.received("native-leon.selvoro.com").map { it.path }

    @Test
    fun pagesFollowTheServersNextPageUnderTheOfferOfTheFirstPage() {
        val before = requests().size
        val source = source("https://gshow.portal.example/tudo-mais")
        val first = source.first() as PagingSource.LoadResult.Page<Int, Post>
        assertEquals(10, first.data.size)
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)
        val last = source.next(first.nextKey!!) as PagingSource.LoadResult.Page<Int, Post>
        assertEquals((11..14).map { "Tudo mais: matéria $it" }, last.data.map { (it as PostBasico).title })
        assertNull(last.nextKey)
        assertEquals(
            listOf("/feed/https://gshow.portal.example/tudo-mais", "/feed/page/gshow/tudo-mais/2"),
            requests().drop(before)
        )
    }

    @Test
    fun theStickyBannerLeadsTheFirstPageAndTheRailGoesAtItsPosition() {
        val source = source(
            "https://gshow.portal.example/novelas",
            RecommendationRequestParameters(
                "https://recommendation.example/v3/portal/ab/APP-ANDROID-POST-user?perPage=4", "leitor-1", "", false, 3
            ),
            sticky = true
        )
        val first = (source.first() as PagingSource.LoadResult.Page<Int, Post>).data
        assertEquals(12, first.size)
        assertTrue(first[0] is PostStickyBanner)
        assertEquals(4, (first[3] as PostRecommendedBaseDomain).postTrendsObjects!!.getOrThrow().size)
        // the last page (2 posts, no banner) is shorter than the rail's position: the rail goes at its end
        val last = (source.next(2) as PagingSource.LoadResult.Page<Int, Post>).data
        assertEquals(3, last.size)
        assertTrue(last[2] is PostRecommendedBaseDomain)
    }

    @Test
    fun aFailedCallOrAPageWithNothingToShowIsAnErrorResult() {
        val failed = source("https://gshow.portal.example/fora-do-ar").first() as PagingSource.LoadResult.Error
        assertEquals(500, (failed.throwable as HttpException).code())
        val unknown = source("https://gshow.portal.example/nao-existe").first() as PagingSource.LoadResult.Error
        assertEquals(404, (unknown.throwable as HttpException).code())
        // the only item is of a type the feed does not know: it is dropped, and the page is empty
        val empty = source("https://gshow.portal.example/vazio").first() as PagingSource.LoadResult.Error
        assertTrue(empty.throwable is EmptyPostFeedException)
    }

    @Test
    fun aFirstResponseWithNoCommercialDataStillMapsItsVideoPost() {
        // as in a new process: no response has carried commercial data yet
        FeedMapper::class.java.getDeclaredField("commercialDomain").apply { isAccessible = true }.set(null, null)
        val video = Item().apply { id = "video-1"; type = "video" }
        assertEquals("video-1", FeedMapper.toDomain(FeedResponse(feed = Feed(falkor = Falkor(listOf(video))))).posts!!.single().id)
    }
}
