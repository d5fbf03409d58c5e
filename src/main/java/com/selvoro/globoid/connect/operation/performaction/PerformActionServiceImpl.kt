/*
 * Supplies the caller with the stored tokens, renewing them first when asked and the access
 * token's expiry time has passed. execute reads the tokens from AccountService. refresh posts a
 * refresh_token form to the OpenID token endpoint, then in turn stores the new tokens, starts
 * tracking, answers the caller and updates the stored user in the background. The operation event
 * is published up front, and a success or error event is published just before each callback.
 */
package com.selvoro.globoid.connect.operation.performaction

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.serialization.GloboIdTokenDeserializerFactory
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.oauth.exception.InvalidGrantException
import com.selvoro.globoid.connect.oauth.openid.OpenIdConfiguration
import com.selvoro.globoid.connect.operation.userinfo.UserInfoService
import com.selvoro.globoid.connect.tracking.domain.usecase.TrackUseCase
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the stored tokens to the caller. With refreshIfNeeded and an expired access token, they are
 * first renewed at the OIDC token endpoint (refresh_token grant) and stored; a refused refresh
 * (invalid_grant) ends the session. No stored tokens: NotAuthenticatedException.
 */
internal class PerformActionServiceImpl(
    private val stateManager: StateManager,
    private val accountService: AccountService,
    private val userInfoService: UserInfoService,
    private val sendEvent: SendEventUseCase,
    private val trackUseCase: TrackUseCase,
    private val settings: GloboIdConnectSettings,
    private val httpClient: HttpClient
) : PerformActionService {

    /**
     * Published first, so the operation event goes out even when reading the tokens fails.
     */
    override fun execute(parameters: PerformActionParameters, callback: (Result<GloboIdConnectTokens>) -> Unit) {
        EventBus.publisher.publish(OperationEventType.PERFORM_ACTION)
        accountService.getGloboTokensFromAccount { result ->
            result.fold(
                onSuccess = { tokens ->
                    if (parameters.refreshIfNeeded && tokens.accessTokenExpirationTime <= System.currentTimeMillis()) {
                        // Expiry is compared in epoch milliseconds and equality counts as expired:
                        // an expiration of 1_000 with a clock at 1_000 refreshes. Without
                        // refreshIfNeeded, expired tokens are returned as they are.
                        refresh(tokens, callback)
                    } else {
                        // No request is made on this path; the tokens are returned exactly as read
                        // from the account.
                        EventBus.publisher.publish(SuccessEventType.PERFORM_ACTION)
                        callback(Result.success(tokens))
                    }
                },
                onFailure = { error -> fail(error, callback) }
            )
        }
    }

    private fun refresh(tokens: GloboIdConnectTokens, callback: (Result<GloboIdConnectTokens>) -> Unit) {
        // The body is form-encoded, as OAuth token endpoints take it, with client_id,
        // refresh_token and the fixed grant_type.
        val request = Request.buildPost(
            OpenIdConfiguration(settings.environment).tokenEndpoint,
            Serializer().toForm(RefreshTokenRequest(settings.clientID, tokens.refreshToken))
        )
        // Everything in this block runs inside the HTTP client's callback; the catches below route
        // each failure to fail.
        httpClient.request(request) { result ->
            try {
                // getOrThrow rethrows the request's failure so that the catches below can sort it
                // by type.
                val response = result.getOrThrow()
                val newTokens = GloboIdTokenDeserializerFactory.globoIdTokenResponseDeserializer()
                    .fromJson(response.body?.string(), GloboIdConnectTokens::class.java)
                // The new tokens are stored, and tracking is started, before the caller is
                // answered.
                accountService.addAccountFromGloboTokens(newTokens)
                trackUseCase(newTokens)
                EventBus.publisher.publish(SuccessEventType.PERFORM_ACTION)
                callback(Result.success(newTokens))
                // Runs after the callback, so the caller does not wait on the user-info fetch.
                refreshStoredUser(newTokens)
            } catch (error: HttpResponseException) {
                // Any 4xx is treated as a refused refresh. Other codes leave the stored session in
                // place and pass the HttpResponseException on.
                if (error.response.code in 400..499) {
                    // The refresh token was refused: the session is over.
                    stateManager.clear()
                    // The state is cleared before the accounts are removed, and both happen before
                    // the caller is told.
                    accountService.removeGloboAccounts()
                    // The InvalidGrantException carries the refresh token that was sent.
                    fail(InvalidGrantException().apply { refreshToken = tokens.refreshToken }, callback)
                } else {
                    fail(error, callback)
                }
            } catch (error: Exception) {
                // Covers parse failures and anything else that is not an HTTP error; the stored
                // session is kept.
                fail(error, callback)
            }
        }
    }

    /** Keeps storedUser in step with the renewed session. */
    private fun refreshStoredUser(tokens: GloboIdConnectTokens) {
        // Refreshes only a user already held in state; when none is held, nothing is fetched.
        if (stateManager.get(GloboIDUser::class.java) == null) return
        // Launched in a new IO scope, and any failure is swallowed. UserInfoServiceImpl stores a
        // user only on success, so a failed fetch leaves the old user in state.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                userInfoService.execute(tokens)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The single exit for failures: the error event is published before the caller receives
     * Result.failure.
     */
    private fun fail(error: Throwable, callback: (Result<GloboIdConnectTokens>) -> Unit) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.PERFORM_ACTION_ERROR.value, error))
        callback(Result.failure(error))
    }

    /**
     * The serialized names are those of an OAuth refresh request; grantType defaults, so callers
     * never set it.
     */
    private data class RefreshTokenRequest(
        @SerializedName("client_id") val clientId: String,
        @SerializedName("refresh_token") val refreshToken: String,
        @SerializedName("grant_type") val grantType: String = "refresh_token"
    )
}
