/*
 * Tests GloboIDConnect's authorize and provisioning calls against the server rule, after
 * AccountTestSupport has initialized and signed in a user. The first test asks authorize about
 * three service ids, and each gets a different status. It counts the requests that reach the
 * authorize path to show that a repeated answer needs no new call. It then provisions the pending
 * service through a browser page and checks that the next authorize goes to the server again. The
 * second test runs ExternalUserAgentSessionActivity through a save-and-recreate cycle and expects
 * the result object held in ExternalUserAgentSessionResultInstance to be cancelled.
 */
package com.selvoro.globoid.connect

import android.content.Intent
import android.os.Bundle
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningEnvironment
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningParameters
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionConstants
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionResultInstance
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AuthorizeProvisionTest {
    @get:Rule val server = StubServerRule()

    /**
     * Turns the callback-based authorize into a blocking call. The callback stores the Result,
     * waitUntil polls until it arrives, and getOrThrow rethrows a failure so the test fails here
     * rather than on a null status.
     */
    private fun authorize(serviceId: Int): AuthorizeStatus {
        var status: Result<AuthorizeStatus>? = null
        GloboIDConnect.authorize(app, serviceId) { status = it }
        AccountTestSupport.waitUntil { status != null }
        return status!!.getOrThrow()
    }

    /**
     * Counts every recorded request for this host on the authorize path. The tests compare the
     * counts before and after a call, so only the difference matters, not requests made earlier.
     */
    private fun authorizeCalls() = server.received("devices.accountid.mediaco.example").count { it.path == "/api/v1/authorize" }

    @Test
    fun authorizeAnswersPerServiceCachesAndPendingTermsLeadToProvision() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()

        assertEquals(AuthorizeStatus.AUTHORIZED, authorize(6953))
        assertEquals(AuthorizeStatus.UNAUTHORIZED, authorize(7144))
        assertEquals(AuthorizeStatus.PENDING_TERMS_OF_USE, authorize(7140))
        // Taken after the third service's first answer, so the repeated call below must leave this
        // count unchanged.
        val calls = authorizeCalls()
        assertEquals(AuthorizeStatus.PENDING_TERMS_OF_USE, authorize(7140)) // cached: no new call
        assertEquals(calls, authorizeCalls())

        var outcome: String? = null
        // runStartedActivities fills the sign-in form in the browser page this opens. It stops as
        // soon as one of the three callbacks sets outcome.
        GloboIDConnect.authorizeAndProvision(app, ProvisioningParameters(7140, environment = ProvisioningEnvironment.LOGIN),
            externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
                override fun onSuccess() { outcome = "success" }
                override fun onFailure(error: Throwable) { outcome = "failure: $error" }
                override fun onCancel() { outcome = "cancel" }
            })
        AccountTestSupport.runStartedActivities(fill = { browser ->
            AccountTestSupport.submit(browser, mapOf("email" to "ana@example.com", "password" to "senha-da-ana"))
        }, until = { outcome != null })
        assertEquals("success", outcome)
        // the accepted terms are asked again, not read from the cache
        assertEquals(AuthorizeStatus.AUTHORIZED, authorize(7140))
        // Exactly one request more than the snapshot, so this answer came from the server and not
        // from the earlier pending answer.
        assertEquals(calls + 1, authorizeCalls())

        outcome = null
        // This is the service that authorize answered as unauthorized, and no environment is
        // given. No form is filled here, only waitUntil, and onFailure is expected.
        GloboIDConnect.authorizeAndProvision(app, ProvisioningParameters(7144),
            externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
                override fun onSuccess() { outcome = "success" }
                override fun onFailure(error: Throwable) { outcome = "failure" }
            })
        AccountTestSupport.waitUntil { outcome != null }
        assertEquals("failure", outcome)
    }

    @Test
    fun closingTheBrowserAfterTheSessionScreenIsRecreatedCancels() {
        var outcome: String? = null
        // The activity reports through this shared holder, not through anything in the intent. It
        // is set before the activity is built, so the recreated activity reaches the same object.
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
            override fun onCancel() { outcome = "cancel" }
        }
        val intent = Intent(app, ExternalUserAgentSessionActivity::class.java)
            .putExtra(ExternalUserAgentSessionConstants.EXTRA_URL, "https://login.example/provision")
        val state = Bundle()
        // the browser is shown, the screen below is recreated (a rotation), then the browser is closed
        Robolectric.buildActivity(ExternalUserAgentSessionActivity::class.java, intent).setup()
            .pause().stop().saveInstanceState(state).destroy()
        // Setup with the saved Bundle stands for coming back from the closed browser into a
        // recreated screen. The cancel must be reported from that restored state.
        Robolectric.buildActivity(ExternalUserAgentSessionActivity::class.java, intent).setup(state)
        assertEquals("cancel", outcome)
    }
}
