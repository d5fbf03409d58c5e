/*
 * Tests the session lifecycle through GloboIDConnect: signing in on a browser page, reading user
 * info, getting the current tokens with performAction, and signing out. Each asynchronous call
 * hands its Result to a callback that stores it in a local, and AccountTestSupport.waitUntil polls
 * until it is set. The second test stores tokens that are already expired. It expects
 * performAction to succeed and the user info to be requested again.
 */
package com.selvoro.globoid.connect

import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.browser.BrowserActivity
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class SignInSignOutTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun signInThroughTheBrowserStoresTheUserAndSignOutClearsIt() {
        AccountTestSupport.initialize()
        var tokens: GloboIdConnectTokens? = null
        // Counts how often the fill step runs to its end; the assertion after the sign-in expects
        // exactly one.
        var pages = 0
        GloboIDConnect.signIn(app, AuthenticateParameters(arrayOf("login")), object : AuthenticateResult() {
            override fun onAuthenticate(globoIdConnectTokens: GloboIdConnectTokens) { tokens = globoIdConnectTokens }
        })
        AccountTestSupport.runStartedActivities(fill = { browser: BrowserActivity ->
            // a wrong password first: the page says so and nothing is signed in
            AccountTestSupport.submit(browser, mapOf("email" to "ana@example.com", "password" to "errada"))
            AccountTestSupport.waitUntil { AccountTestSupport.pageText(browser).contains("incorretos") }
            assertNull(tokens)
            AccountTestSupport.submit(browser, mapOf("email" to "ana@example.com", "password" to "senha-da-ana"))
            pages++
        }, until = { tokens != null })

        assertEquals(1, pages)
        assertEquals("glbid-ana-0001", tokens!!.glbId)
        assertEquals("Ana Souza", GloboIDConnect.storedUser(app)?.fullName)

        var user: Result<GloboIDUser>? = null
        GloboIDConnect.userInfo(app) { user = it }
        AccountTestSupport.waitUntil { user != null }
        assertEquals("a1b2c3-ana", user!!.getOrThrow().globoID)
        assertEquals("ana@example.com", user!!.getOrThrow().email?.email)

        var current: Result<GloboIdConnectTokens>? = null
        GloboIDConnect.performAction(app, PerformActionParameters(refreshIfNeeded = true)) { current = it }
        AccountTestSupport.waitUntil { current != null }
        // With fresh tokens, performAction with refreshIfNeeded answers with the same access token
        // that sign-in produced.
        assertEquals(tokens!!.accessToken, current!!.getOrThrow().accessToken)

        var signedOut: Result<Unit>? = null
        GloboIDConnect.signOut(app) { signedOut = it }
        AccountTestSupport.waitUntil { signedOut != null }
        assertTrue(signedOut!!.isSuccess)
        // Sign-out must also reach the identity host's revoke path, which is checked in the rule's
        // request record.
        assertTrue(server.received("id.selvoro.com").any { it.path.endsWith("/revoke") })
        assertNull(GloboIDConnect.storedUser(app))

        current = null
        GloboIDConnect.performAction(app, PerformActionParameters(refreshIfNeeded = true)) { current = it }
        AccountTestSupport.waitUntil { current != null }
        // After sign-out no account is stored, so performAction fails with
        // NotAuthenticatedException instead of returning tokens.
        assertTrue(current!!.exceptionOrNull() is NotAuthenticatedException)
    }

    @Test
    fun refreshingExpiredTokensFetchesTheStoredUserAgain() {
        AccountTestSupport.initialize()
        val tokens = AccountTestSupport.signIn()
        // Stores the same tokens again with an expiration time of zero, so the next performAction
        // finds them expired.
        AccountTestSupport.accounts.provide().addAccountFromGloboTokens(tokens.copy(accessTokenExpirationTime = 0))
        fun userInfoCalls() = server.received("id.selvoro.com").count { it.path.endsWith("/userinfo") }
        val before = userInfoCalls()
        var current: Result<GloboIdConnectTokens>? = null
        GloboIDConnect.performAction(app, PerformActionParameters(refreshIfNeeded = true)) { current = it }
        // The wait covers both the callback and a new user-info request, so the test does not
        // depend on which comes first.
        AccountTestSupport.waitUntil { current != null && userInfoCalls() > before }
        assertTrue(current!!.isSuccess)
    }
}
