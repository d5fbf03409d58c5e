/*
 * Starts Koin with baseModule alone, builds the tabs API from the Retrofit registered under the
 * recommendation qualifier, and checks the three lists that TabsRecommendationRepositoryImpl hands
 * to its callback. The server rule records every request, so the test can also check which three
 * paths the repository called.
 */
package com.selvoro.feed.data

import com.selvoro.baseviews.di.RECOMMENDATION_SCOPE
import com.selvoro.baseviews.di.baseModule
import com.selvoro.feed.model.PostTabs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubserver.StubServerRule

/**
 * The "post-tabs" card's three lists (recent, top, for you) through the recommendation Retrofit of baseModule,
 * from the stand-in recommendation server.
 */
@RunWith(RobolectricTestRunner::class)
class TabsRecommendationRepositoryTest {
    @get:Rule val server = StubServerRule()

    @After fun tearDown() { stopKoin() }

    @Test
    fun tabsComeBackAsRecentTopAndForYou() {
        // startKoin refuses to start while another global Koin context is running, so any context
        // already started is stopped first; tearDown stops this one after the test.
        stopKoin() // the app's own Koin gives way to the test's
        val koin = startKoin { modules(baseModule) }.koin
        val api = koin.get<Retrofit>(named(RECOMMENDATION_SCOPE)).create(TabsRecommendationApi::class.java)
        var tabs: List<List<PostTabs>> = emptyList()
        // runBlocking returns only when getTabMaterias has finished. The callback is the only
        // writer of tabs, so if it is never called, the list stays empty and the size check fails.
        runBlocking { TabsRecommendationRepositoryImpl(api).getTabMaterias { tabs = it } }

        assertEquals(3, tabs.size)
        val recent = tabs[0].map { it.id }
        assertEquals((1..8).map { "r-$it" }, recent)
        // top: most read first
        assertEquals(listOf("r-2", "r-7", "r-5", "r-3", "r-6", "r-1", "r-4", "r-8"), tabs[1].map { it.id })
        // The for-you list is compared as a set, so it must hold the same eight ids as the recent
        // list, in any order.
        assertEquals(recent.toSet(), tabs[2].map { it.id }.toSet())
        assertEquals("Recomendada 2", tabs[1].first().content.titulo)
        // Only the last three requests to the recommendation host count, and both sides are
        // sorted. This lets the three tab calls arrive in any order and ignores earlier calls to
        // that host.
        assertEquals(
            listOf(
                "/v3/service/ab/GSHOW-ANDROID-FEED-EC-TABS-TOP-user",
                "/v3/service/ab/GSHOW-ANDROID-FEED-EC-TABS-RECENTS-user",
                "/v3/service/ab/GSHOW-ANDROID-FEED-EC-TABS-PARA-VOCE-user"
            ).sorted(),
            server.received("recommendation.example").map { it.path }.takeLast(3).sorted()
        )
    }
}
