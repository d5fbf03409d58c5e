/*
 * Reads the account's active sessions with an authenticated request to the sessions endpoint and
 * turns the response into a list of SessionGroup. The GET request is built once at construction
 * and reused on every execute. The inherited template flow runs it, and execute returns the list
 * that handleResponse produces. The overridden event types label the operation, success and error
 * in analytics.
 */
package com.selvoro.globoid.connect.accountManagement.sessions

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.sessions.response.SessionGroup
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.Request as GloboIdRequest
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

/**
 * Fetches all active sessions.
 *
 * @property connectSetting globo.id environment and configurations
 * @property accountService Shared account service
 */
internal class FetchSessionsServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<List<SessionGroup>>(accountService), FetchSessionsService {

    /**
     * Resolved from connectSetting.environment when the instance is built, so a later environment
     * change needs a new instance.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).sessionsEndpoint()

    /**
     * Built eagerly, unlike the single-session delete, because the request takes no per-call
     * input.
     */
    override var request: Request? = GloboIdRequest.buildGet(endpoint)

    override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_FETCH_SESSIONS
    override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_FETCH_SESSIONS
    override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_FETCH_SESSIONS_ERROR

    /**
     * Deserializes into an array because a Class object cannot carry a List's element type, then
     * copies it into a List. An empty array yields an empty list.
     */
    override fun handleResponse(response: Response): List<SessionGroup> =
        Deserializer().fromResponse(response, Array<SessionGroup>::class.java).toList()

    /**
     * Returns whatever the inherited flow produces from handleResponse.
     */
    override suspend fun execute(): List<SessionGroup> = super.execute()
}
