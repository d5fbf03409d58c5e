/*
 * Runs the browser authorization step and the code-for-token exchange through one AppAuth
 * AuthorizationService bound to a context, translating its results into this module's wrappers. A
 * missing browser does not surface as an exception; it is reported as an error event and answered
 * with an unsupported-browser screen. dispose releases the AppAuth service once the owner is done
 * with it.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.oauth.openid.appauth.navigation.ErrorNavigation
import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenRequest
import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenResponse
import net.openid.appauth.AuthorizationService

internal open class ExternalUserAgentAuthorizationService(
    val context: Context
) {

    internal val authorizationService = AuthorizationService(context)
    private val navigation = ErrorNavigation(context)

    fun performAuthorizationRequest(
        request: ExternalUserAgentAuthorizationRequest,
        completedIntent: PendingIntent,
    ) {
        try {
            // The same PendingIntent serves for both completion and cancellation, so the receiver
            // has to read the outcome from the intent, as fromIntent does with the response and
            // the exception.
            authorizationService.performAuthorizationRequest(
                request.authorizationRequest,
                completedIntent,
                completedIntent,
            )
        } catch (error: ActivityNotFoundException) {
            // Caught when no installed activity can open the request, for example when no browser
            // is present.
            EventBus.publisher.publish(
                ErrorEvent(
                    value = ErrorEventType.BROWSER_ERROR.value,
                    error = error,
                ),
            )
            navigation.navigateToUnsupportedBrowserScreen()
        }
    }

    fun performTokenRequest(
        request: ExternalUserAgentTokenRequest,
        callback: (
            authorizationResponse: ExternalUserAgentTokenResponse?,
            authorizationException: ExternalUserAgentAuthorizationException?,
        ) -> Unit,
    ) {
        authorizationService.performTokenRequest(request.tokenRequest) { response, exception ->
            val nullSafeResponse = response?.let { ExternalUserAgentTokenResponse(it) }
            val nullSafeException = exception?.let { ExternalUserAgentAuthorizationException(it) }
            callback(nullSafeResponse, nullSafeException)
        }
    }

    fun dispose() = authorizationService.dispose()

}
