package com.dortavik.multicontent

import androidx.appcompat.app.AppCompatActivity
import com.dortavik.multicontent.ArticleHostScreen.waitUntil
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import com.selvoro.core.auth.AuthManager
import com.selvoro.globoid.connect.AccountTestSupport
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule

/**
 * Favourites from the article page: the page SDK's fragment opened with favourites on (the app's own article
 * screen leaves them off), its host giving the access token of the user the app signed in. Signed out, a save fails
 * with no call to the favourites service; signed in, the page saves and removes the article there, and the page
 * opened again says whether it is saved.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleFavoriteTest {
    @get:Rule val server = StubServerRule()

    private var screen: ActivityController<AppCompatActivity>? = null

    @After fun closeScreens() {
        screen?.pause()?.stop()?.destroy()
        AccountTestSupport.destroyStarted()
    }

    private val favorites = "favoritos.news-portal.example"

    /** The host's side: the signed-in user's access token (none signed out), and what the page reports. */
    private val pageHost = object : QuietPageHost() {
        val pageInfo = mutableListOf<MultiContentPageInfo>()
        val actions = mutableListOf<MultiContentFavActionStatus>()
        override suspend fun onGetGloboIdAccessToken(): String? = suspendCoroutine { done ->
            GloboIDConnect.performAction(AccountTestSupport.app, PerformActionParameters(refreshIfNeeded = true)) {
                done.resume(it.getOrNull()?.accessToken)
            }
        }
        override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) { this.pageInfo += pageInfo }
        override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) { actions += status }
        override fun onError(exception: Exception) = throw AssertionError(exception)
    }

    /** Opens the page (again) and returns it once it has told its host whether the article is saved. */
    private fun openPage(activity: AppCompatActivity): MultiContentFragment {
        val infos = pageHost.pageInfo.size
        val page = MultiContentFragment.newInstance(
            ArticleHostScreen.URL, pageHost, { _, _, _, _, _ -> }, multicontentRemoteConfigKeys = emptyMap(), myFavoritesEnabled = true
        )
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        waitUntil { pageHost.pageInfo.size > infos }
        return page
    }

    private fun MultiContentFragment.favorite(save: Boolean): MultiContentFavActionStatus {
        val before = pageHost.actions.size
        if (save) saveFavorite(FavoritesType.NEWS_ARTICLE) else removeFavorite(FavoritesType.NEWS_ARTICLE)
        waitUntil { pageHost.actions.size > before }
        return pageHost.actions.last()
    }

    @Test
    fun thePageSavesAndRemovesTheArticleForTheSignedInUser() {
        AccountTestSupport.prepareDevice()
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen!!.get().apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }

        // signed out: not saved, and a save fails without reaching the favourites service
        var page = openPage(activity)
        assertFalse(pageHost.pageInfo.last().isFavorite)
        val signedOut = page.favorite(save = true) as Failed
        assertEquals(Action.SAVE_FAVORITE, signedOut.action)
        assertTrue(server.received(favorites).isEmpty())

        // the app signs Ana in through the account's browser page
        var signedIn = false
        AuthManager().login(activity, callBackSuccess = { signedIn = true })
        AccountTestSupport.runStartedActivities(
            fill = { AccountTestSupport.submit(it, mapOf("email" to "ana@example.com", "password" to "senha-da-ana")) },
            until = { signedIn }
        )

        // the page asks the service for her: not saved; a save keeps it there, and the page opened again shows it saved
        page = openPage(activity)
        assertFalse(pageHost.pageInfo.last().isFavorite)
        assertTrue(server.received(favorites).isNotEmpty())
        assertEquals(Action.SAVE_FAVORITE, (page.favorite(save = true) as Succeeded).action)
        page = openPage(activity)
        assertTrue(pageHost.pageInfo.last().isFavorite)

        // a remove takes it out again
        assertEquals(Action.REMOVE_FAVORITE, (page.favorite(save = false) as Succeeded).action)
        openPage(activity)
        assertFalse(pageHost.pageInfo.last().isFavorite)
    }
}
