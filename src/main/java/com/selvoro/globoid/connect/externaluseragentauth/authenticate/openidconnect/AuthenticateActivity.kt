/*
 * Exchanges the authorization response carried by the launching intent for tokens and reports the
 * outcome. onCreate builds the services, restores the auth state from the intent and hands it to
 * AuthenticateTokenService, whose callback branches on the Result. On success it publishes an
 * event, stores the decoded user and the account, and sends monitoring and the device id before
 * notifying the shared LiveData and callback. A cancel exception and any other exception each post
 * their own result type. Every branch finishes the activity, and onDestroy clears the shared
 * callback and disposes the authorization service.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selvoro.globoid.connect.account.decode.IdTokenDecoderImpl
import com.selvoro.globoid.connect.account.storage.AccountManagerRepository
import com.selvoro.globoid.connect.account.storage.AccountManagerRepositoryImpl
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.account.storage.AccountServiceImpl
import com.selvoro.globoid.connect.analytics.deviceid.domain.usecase.SendDeviceIdUseCase
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.externaluseragentauth.session.error.AuthorizationFlowCanceledException
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthStateImpl
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationService

internal class AuthenticateActivity : AppCompatActivity() {
    private lateinit var authorizationService: ExternalUserAgentAuthorizationService
    private lateinit var stateManager: StateManager
    private lateinit var accountService: AccountService
    private lateinit var signInTokenService: AuthenticateTokenService
    private lateinit var sendEvent: SendEventUseCase
    private lateinit var sendDeviceId: SendDeviceIdUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authorizationService = ExternalUserAgentAuthorizationService(this)
        stateManager = SharedPreferencesStateManager.getInstance()
        val repository: AccountManagerRepository = AccountManagerRepositoryImpl()
        accountService = AccountServiceImpl(this, repository)
        signInTokenService =
            AuthenticateTokenService(authorizationService, stateManager)

        sendEvent = SendEventUseCase.get(this)
        sendDeviceId = SendDeviceIdUseCase(this)

        val authState = ExternalUserAgentAuthStateImpl.fromIntent(intent)
        // Null when the launcher passed no request code; results are still posted, tagged with
        // null.
        val requestCode = intent.extras?.getString(AuthenticateConstants.REQUEST_CODE_EXTRA_KEY)
        // This callback is the only place in this class that finishes the activity, so the
        // activity stays open until the token request reports back.
        signInTokenService.performTokenRequest(authState) { result ->
            val error = result.exceptionOrNull()
            // Success is judged by the absence of an exception, so getOrThrow below cannot throw.
            if (error == null) {
                val tokens: GloboIdConnectTokens = result.getOrThrow()
                EventBus.publisher.publish(SuccessEventType.AUTHENTICATE)
                // The user and the account are both written before the LiveData and the callback
                // are notified.
                saveUserFromTokens(tokens)
                accountService.addAccountFromGloboTokens(tokens)

                sendEvent(MonitoringAction.authenticate, "Success")
                sendDeviceId()
                AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
                    AuthenticationResult.Success(tokens, requestCode)
                )
                AuthenticateResultInstance.authenticateResult?.onAuthenticate(tokens)
                finish()
            } else {
                // Cancellations are logged here too, as "Failure:" followed by the exception
                // message.
                sendEvent(MonitoringAction.authenticate, "Failure: ${error.message}")
                // Only AuthorizationFlowCanceledException counts as a cancel; every other
                // exception becomes an Error result and an AUTHENTICATE_ERROR event.
                if (error is AuthorizationFlowCanceledException) {
                    EventBus.publisher.publish(OperationEventType.AUTHENTICATION_WITH_EXTERNAL_USER_AGENT_CANCELED)
                    AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
                        AuthenticationResult.Cancel(requestCode)
                    )
                    AuthenticateResultInstance.authenticateResult?.onCancel()
                } else {
                    EventBus.publisher.publish(
                        ErrorEvent(
                            ErrorEventType.AUTHENTICATE_ERROR.value,
                            error
                        )
                    )
                    AuthenticateResultInstance.authenticateResultMutableLiveData.postValue(
                        AuthenticationResult.Error(error, requestCode)
                    )
                    AuthenticateResultInstance.authenticateResult?.onFailure(error)
                }
                finish()
            }
        }
    }

    private fun saveUserFromTokens(tokens: GloboIdConnectTokens) {
        val user = IdTokenDecoderImpl().decode(tokens)
        // The user is stored under its class's simple name
        stateManager.put(GloboIDUser::class.java.simpleName, user)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on every destroy, including a recreation, after which this class no longer calls
        // it.
        AuthenticateResultInstance.authenticateResult = null
        authorizationService.dispose()
    }
}
