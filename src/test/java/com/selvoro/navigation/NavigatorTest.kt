/*
 * Robolectric test of Navigator with Koin restarted on the shared-preferences module only.
 * Building a Navigator should store the router regex list in shared preferences, and the test
 * polls for it. ContentTypeHub then types links by that list. navigateTo on browser-bound links
 * starts an ACTION_VIEW intent with channel and platform query parameters appended. started and
 * nextStarted read the next started intent after idling the main looper.
 */
package com.selvoro.navigation

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selvoro.core.di.sharedPreferencesModule
import com.dortavik.navigatorcore.data.SharedPreferencesManager
import com.dortavik.navigatorcore.utils.ContentTypeHub
import com.dortavik.navigatorcore.utils.ContentTypeImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    @get:Rule val server = StubServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before fun koin() {
        stopKoin() // the app's own Koin gives way to the test's
        startKoin { androidContext(app); modules(sharedPreferencesModule) }
    }

    @After fun noKoin() {
        stopKoin()
    }

    @Test
    fun routerListFromTheQueryTypesTenantLinksAndSendsBrowserLinksOut() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = Navigator(activity)
        // Assigned here because it needs this activity's shadow; until then, calling it throws "no
        // activity".
        started = { shadowOf(activity).nextStartedActivity }
        val end = System.currentTimeMillis() + 15_000
        // The loop waits up to 15 s for a non-empty list. A timeout does not fail here; the typing
        // assertions that follow would fail instead.
        while (SharedPreferencesManager.loadRouterRegexList(app).isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }

        // The tenant's regex list came from the router query and types its links.
        assertEquals("live", ContentTypeHub.getContentType(app, "https://gshow.portal.example/bbb/ao-vivo/agora/", ContentTypeImpl()))
        assertEquals("capitulo", ContentTypeHub.getContentType(app, "https://gshow.portal.example/ao-vivo/video/ao-vivo-2001.ghtml", ContentTypeImpl()))
        assertEquals("multicontent", ContentTypeHub.getContentType(app, "https://gshow.portal.example/novelas/noticia/a.ghtml", ContentTypeImpl()))
        // A section page that matches no pattern gets no content type.
        assertNull(ContentTypeHub.getContentType(app, "https://gshow.portal.example/novelas/", ContentTypeImpl()))

        // A tenant page on the in-app browser list opens in the browser, marked as the app's webview.
        navigator.navigateTo("https://gshow.portal.example/ajuda/contato")
        nextStarted().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // A URL with no query gets "?" before the two added parameters.
            assertEquals("https://gshow.portal.example/ajuda/contato?channel=webview&platform=mobile", it.dataString)
        }

        // Another site goes to the browser too, its query kept.
        navigator.navigateTo("https://outro.example/pagina?x=1")
        // An existing query is kept, and the parameters are joined with "&".
        assertEquals("https://outro.example/pagina?x=1&channel=webview&platform=mobile", nextStarted().dataString)
    }

    private var started: () -> Intent = { error("no activity") }

    private fun nextStarted(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the navigation's posted work start the activity before the shadow is
        // read.
        return started()
    }
}
