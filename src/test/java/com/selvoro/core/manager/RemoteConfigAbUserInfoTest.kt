/*
 * Exercises three managers against the stub server in one sequence. RemoteConfigManager must read
 * fetched flags and strings. UserInfoManager must switch from anonymous to signed in once a user
 * is written to GloboIdSharedPreferences. GloboAbManager must pick an alternative and post an
 * impression. The user step must come before the A/B step, because the impression is expected to
 * carry the stored userIdHash. A fresh Koin holding only sharedPreferencesModule supplies the
 * managers and preferences and is stopped after the test.
 */
package com.selvoro.core.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selvoro.architecture.RemoteConfig
import com.selvoro.core.di.sharedPreferencesModule
import com.selvoro.core.model.GloboIdUser
import com.selvoro.core.shared.GloboIdSharedPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAbUserInfoTest {
    @get:Rule val server = StubServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    /**
     * startKoin fails while another Koin is running, so the app's instance is stopped first; the
     * new one knows only sharedPreferencesModule.
     */
    @Before fun koin() {
        stopKoin() // the app's own Koin gives way to the test's
        koin = startKoin { androidContext(app); modules(sharedPreferencesModule) }.koin
    }

    @After fun noKoin() {
        stopKoin()
    }

    @Test
    fun remoteFlagsUserStateAndTheAbAlternativeOfTheSignedInUser() {
        // Remote config: values fetched from the stand-in server (the app's start ran init; a new fetch).
        RemoteConfig.init()
        val flags = RemoteConfigManager(RemoteConfig.getInstance())
        // The fetch finishes in the background, so the flag is polled every 20 ms for up to 15 s
        // before the values are asserted.
        val end = System.currentTimeMillis() + 15_000
        while (!flags.enableTooltipMeuGshow() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(flags.enableTooltipMeuGshow())
        assertTrue(flags.enableCardParticipanteEC())
        assertEquals("https://gshow.portal.example/realities/estrela-da-casa/entenda.ghtml", flags.getUrlEntendaDinamica())
        // isActive must be false both for the font flag and for a key that does not exist.
        assertFalse(RemoteConfig.isActive("enable_globotipo_font"))
        assertFalse(RemoteConfig.isActive("chave_que_nao_existe"))

        // User info: anonymous until a user is stored, then the stored user.
        val userInfo = koin.get<UserInfoManager>()
        assertFalse(userInfo.isLogged())
        assertEquals("anonymous", userInfo.isLoggedString())
        assertEquals("glb_uid", userInfo.getUserIdTypGloboAb())
        // Changes the preferences under the manager already obtained, so its answers must follow
        // the stored user: id globo-42, state cadun, id type globoId.
        koin.get<GloboIdSharedPreferences>().apply {
            userData = GloboIdUser("Ana", "Ana Lima", null, "ana@example.com", null, "globo-42", "glbid-token", null)
            userIdHash = "hash-42"
        }
        assertTrue(userInfo.isLogged())
        assertEquals("globo-42", userInfo.getUserId())
        assertEquals("globo-42", userInfo.userId)
        assertEquals("cadun", userInfo.isLoggedString())
        assertEquals("globoId", userInfo.getUserIdTypGloboAb())

        // A/B: the alternative chosen for the user, and an impression reported with the user's hash.
        val ab = koin.get<GloboAbManager>()
        // initialize and then setupGloboAB must both run before getVariants can return an
        // alternative for the experiment.
        ab.initialize()
        runBlocking { ab.setupGloboAB() }
        val variant = ab.getVariants("GSHOW-ANDROID-POST-user")
        assertNotNull(variant)
        runBlocking { ab.impression(variant, "https://gshow.portal.example/") }
        // Takes the last request that host received whose path is event, with or without a leading
        // slash. Its body must name the impression and the stored hash, and the canonical URI
        // header is matched case-insensitively.
        val event = StubServer.received("experiment-api.example").last { it.path.trimStart('/') == "event" }
        assertTrue(event.body, event.body.contains("\"impression\"") && event.body.contains("\"hash-42\""))
        assertEquals("https://gshow.portal.example/", event.headers.entries.first { it.key.equals("x-canonical-uri", true) }.value)
    }
}
