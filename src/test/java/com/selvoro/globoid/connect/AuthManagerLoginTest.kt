package com.selvoro.globoid.connect

import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.auth.AuthManager
import com.selvoro.globoid.connect.AccountTestSupport.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** The app's way in (the menu tab's login): AuthManager signs in through the browser and authorizes the app's service. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerLoginTest {
    @get:Rule val server = StubServerRule()

    @After fun tearDown() = stopKoin()

    @Test
    fun loginStoresTheUserForTheAppAndTheServiceIsAuthorized() {
        val prefs = GloboIdSharedPreferences(app)
        stopKoin() // the app's own Koin gives way to the test's
        startKoin { modules(module { single { prefs } }) }
        AccountTestSupport.prepareDevice()
        val authManager = AuthManager()
        authManager.initialize(app)

        var loggedIn = false
        authManager.login(app, callBackSuccess = { loggedIn = true })
        AccountTestSupport.runStartedActivities(fill = { browser ->
            AccountTestSupport.submit(browser, mapOf("email" to "bruno@example.com", "password" to "senha-do-bruno"))
        }, until = { loggedIn })
        assertEquals("Bruno Lima", prefs.userData?.fullName)
        assertEquals("glbid-bruno-0002", prefs.userData?.glbId)
        assertEquals("d4e5f6-bruno", authManager.getUserId())

        // Bruno has the app's terms pending: authorize provisions them, and he accepts in the browser
        var outcome: String? = null
        authManager.authorize(app, authorizeCallback = { outcome = "authorized" },
            unauthorizeCallback = { outcome = "unauthorized" }, errorCallback = { outcome = "error" })
        AccountTestSupport.runStartedActivities(fill = { browser ->
            AccountTestSupport.submit(browser, mapOf("email" to "bruno@example.com", "password" to "senha-do-bruno"))
        }, until = { outcome != null })
        assertEquals("authorized", outcome)
    }
}
