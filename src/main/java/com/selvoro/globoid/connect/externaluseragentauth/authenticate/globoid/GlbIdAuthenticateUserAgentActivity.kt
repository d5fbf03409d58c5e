/*
 * Runs a browser sign-in for a given URL and turns the redirect that comes back into stored
 * tokens. onResume drives the flow. The first resume opens the browser session and sets
 * authStarted. A later resume comes after onNewIntent has swapped in the redirect intent; it reads
 * tokens from the intent's data, or treats an intent without data as a cancel. authStarted,
 * authUrl and requestCode are saved across recreation so a restored activity does not reopen the
 * browser. Each outcome is posted to the shared authenticate LiveData, tagged with requestCode,
 * and reported to the shared GLBID callback if one is set; the callback is then cleared and the
 * activity finishes.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.globoid

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selvoro.globoid.connect.account.storage.AccountManagerRepositoryImpl
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.account.storage.AccountServiceImpl
import com.selvoro.globoid.connect.analytics.deviceid.domain.usecase.SendDeviceIdUseCase
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.core.browser.BrowserManager
import com.selvoro.globoid.connect.core.browser.BrowserNotFoundException
import com.selvoro.globoid.connect.core.browser.BrowserUnsupportedException
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResultInstance
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticationResult
import com.selvoro.globoid.connect.externaluseragentauth.session.error.AuthorizationErrorException
import com.selvoro.globoid.connect.oauth.openid.appauth.navigation.ErrorNavigation

internal class GlbIdAuthenticateUserAgentActivity : AppCompatActivity() {
    /**
     * Set only after startSession returns without throwing; once it is true, the next resume reads
     * the result instead of launching the browser again.
     */
    private var authStarted: Boolean = false
    private var requestCode: String? = null

    private lateinit var sendEvent: SendEventUseCase
    private lateinit var sendDeviceId: SendDeviceIdUseCase

    private lateinit var accountService: AccountService

    /**
     * handleBrowserError is also handed to BrowserManager as its error callback, so errors
     * reported that way show the unsupported-browser screen as well.
     */
    private val browserManager: BrowserManager = BrowserManager(::handleBrowserError)
    /**
     * Stays empty when the launching intent has no externalUserAgentSession extra, and is passed
     * to startSession as it is.
     */
    private var authUrl: String = ""
    private val errorNavigation: ErrorNavigation = ErrorNavigation(this)

    companion object {
        private const val KEY_AUTH_STARTED = "authStarted"
        private const val KEY_AUTH_URL = "authUrl"
        private const val REQUEST_CODE_KEY = "requestCode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        accountService = AccountServiceImpl(this, AccountManagerRepositoryImpl())
        sendEvent = SendEventUseCase.get(this)
        sendDeviceId = SendDeviceIdUseCase(this)

        // A fresh launch reads the intent extras, while a recreated activity restores the saved
        // values, so authStarted stays true after a rotation while the browser is open.
        if (savedInstanceState == null) {
            authUrl = intent.extras?.getString("externalUserAgentSession", "") ?: ""
            requestCode = intent.extras?.getString("requestCodeKey")
        } else {
            authStarted = savedInstanceState.getBoolean(KEY_AUTH_STARTED, false)
            authUrl = savedInstanceState.getString(KEY_AUTH_URL, "")
            requestCode = savedInstanceState.getString(REQUEST_CODE_KEY)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!authStarted) {
            startAuthorization()
        } else if (intent.data != null) {
            handleAuthorizationComplete()
        } else {
            handleAuthorizationCanceled()
        }
    }

    private fun startAuthorization() {
        try {
            browserManager.startSession(this, authUrl)
            authStarted = true
        } catch (error: BrowserNotFoundException) {
            handleBrowserError(error)
        } catch (error: BrowserUnsupportedException) {
            handleBrowserError(error)
        } catch (error: Throwable) {
            handleError(error)
        }
    }

    private fun handleBrowserError(error: Throwable) {
        errorNavigation.navigateToUnsupportedBrowserScreen()
        handleError(error)
    }

    private fun handleError(error: Throwable) {
        EventBus.publisher.publish(
            ErrorEvent(
                ErrorEventType.BROWSER_ERROR.value,
                error
            )
        )
        // postValue dispatches later on the main thread, so if several values are posted before
        // dispatch, observers see only the last one.
        AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
            AuthenticationResult.Error(error, requestCode)
        )
        clearCallbacksAndFinish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(KEY_AUTH_STARTED, authStarted)
        outState.putString(KEY_AUTH_URL, authUrl)
        outState.putString(REQUEST_CODE_KEY, requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        browserManager.endSession(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, onResume would keep reading the original launch intent, whose data is
        // null, and would report a cancel instead of the redirect.
        setIntent(intent)
    }

    private fun handleAuthorizationComplete() {
        // The tokens come back as query parameters of the redirect URI
        val accessToken = intent?.data?.getQueryParameter("access_token")
        val idToken = intent?.data?.getQueryParameter("id_token")

        // Both tokens are required; if either query parameter is missing, the flow ends as an
        // error with AuthorizationErrorException rather than as a cancel.
        if (accessToken != null && idToken != null) {
            val tokens = extractGloboIdConnectTokens(accessToken, idToken)

            accountService.addAccountFromGloboTokens(tokens)
            AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
                AuthenticationResult.Success(tokens, requestCode)
            )

            GlbIDAuthenticateUserAgentResultInstance.glbIdUserAgentResult?.onAuthenticate(tokens)
            sendEvent(MonitoringAction.authenticate, "Success")
            sendDeviceId()
        } else {
            val error = AuthorizationErrorException()
            AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
                AuthenticationResult.Error(error, requestCode)
            )
            GlbIDAuthenticateUserAgentResultInstance.glbIdUserAgentResult?.onFailure(error)
            sendEvent(MonitoringAction.authenticate, "Failure: ${error.message}")
        }

        clearCallbacksAndFinish()
    }

    private fun extractGloboIdConnectTokens(accessToken: String, idToken: String): GloboIdConnectTokens {
        // Claims are read from the access token, not the id token; the cast on the next line
        // throws if exp is missing or was not decoded as a Long.
        val jwtPayload = JwtHelper.decode(accessToken)
        val expTime = jwtPayload["exp"] as Long
        val glbId = jwtPayload["glbid"]?.toString()
        // A missing claim gives null; otherwise only text equal to "true", ignoring case, gives
        // true, so "yes" or 1 gives false.
        val eligibleForResource = jwtPayload["eligible_for_resource"]?.toString()?.toBoolean()
        return GloboIdConnectTokens(idToken, accessToken, "", expTime, glbId, "GLBID", eligibleForResource)
    }

    private fun handleAuthorizationCanceled() {
        AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
            AuthenticationResult.Cancel(requestCode)
        )
        GlbIDAuthenticateUserAgentResultInstance.glbIdUserAgentResult?.onCancel()
        clearCallbacksAndFinish()
    }

    private fun clearCallbacksAndFinish() {
        // The error, completion and cancel paths all end here, so the shared callback does not
        // outlive this flow.
        GlbIDAuthenticateUserAgentResultInstance.glbIdUserAgentResult = null
        finish()
    }
}
