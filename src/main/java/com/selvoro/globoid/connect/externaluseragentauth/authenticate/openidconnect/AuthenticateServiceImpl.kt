/*
 * Starts a sign-in or sign-up through an external user agent. Each call stores the result callback
 * in AuthenticateResultInstance, builds an authorization request from the shared settings and the
 * caller's parameters, wraps a return activity intent in a PendingIntent and hands both to the
 * authorization service. Storing the callback first means it is already in place when the request
 * is launched, and a newer call replaces any earlier one.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.model.GloboIDConnectScopes
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticateService
import com.selvoro.globoid.connect.oauth.authenticate.AuthenticateType
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationRequest
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AuthenticateServiceImpl(
    private val context: Context,
    private val authorizationService: ExternalUserAgentAuthorizationService,
    private val globoIdSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : AuthenticateService {

    /**
     * FLAG_MUTABLE exists only from API 31 (S), so older versions add 0; ONE_SHOT lets the intent
     * fire once, and UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
     */
    private val pendingIntentFlags: Int =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT

    override fun signIn(parameters: AuthenticateParameters, authenticateResult: AuthenticateResult, requestCode: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            AuthenticateResultInstance.authenticateResult = authenticateResult
            // Sign-in always adds the login prompt after the caller's values, so ["consent"]
            // becomes ["consent", "login"].
            val prompt = listOf("login")
            // The GLBID scope always comes first, followed by the caller's scopes in their given
            // order.
            val externalUserAgentAuthorizationRequest = ExternalUserAgentAuthorizationRequest.Builder(
                globoIdSettings,
                AuthenticateType.SIGN_IN
            )
                .setScopes(GloboIDConnectScopes.GLBID.value, *parameters.scopes)
                .setPrompt(parameters.promptValues + prompt)
                .setAdditionalParameters(parameters.additionalParameters)
                .build()
            val intent = createPendingIntent(externalUserAgentAuthorizationRequest, requestCode)
            authorizationService.performAuthorizationRequest(externalUserAgentAuthorizationRequest, intent)
        }
    }

    override fun signUp(parameters: AuthenticateParameters, authenticateResult: AuthenticateResult, requestCode: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            AuthenticateResultInstance.authenticateResult = authenticateResult
            // Built the same way as sign-in, but with SIGN_UP and with the caller's prompt values
            // passed through unchanged.
            val externalUserAgentAuthorizationRequest = ExternalUserAgentAuthorizationRequest.Builder(
                globoIdSettings,
                AuthenticateType.SIGN_UP
            )
                .setScopes(GloboIDConnectScopes.GLBID.value, *parameters.scopes)
                .setPrompt(parameters.promptValues)
                .setAdditionalParameters(parameters.additionalParameters)
                .build()
            val intent = createPendingIntent(externalUserAgentAuthorizationRequest, requestCode)
            authorizationService.performAuthorizationRequest(externalUserAgentAuthorizationRequest, intent)
        }
    }

    private fun createPendingIntent(
        authorizationRequest: ExternalUserAgentAuthorizationRequest,
        requestCode: String?
    ): PendingIntent {
        // The request's hashCode serves as the request code, so PendingIntents for distinct
        // requests stay separate. The m_session additional parameter, which is null when absent,
        // and the caller's requestCode both go into the launched intent.
        return PendingIntent.getActivity(
            context,
            authorizationRequest.hashCode(),
            AuthenticateIntent.build(
                context,
                authorizationRequest.authorizationRequest.additionalParameters["m_session"],
                requestCode
            ),
            pendingIntentFlags
        )
    }
}
