/*
 * Ends a single session by id through AuthenticatedServiceTemplate. Unlike the all-sessions
 * variant, the request depends on the caller's argument. So it starts null, and execute builds it
 * from the sessions endpoint and the id before handing off to the inherited flow. The response
 * body is ignored, and the overridden event types label the operation in analytics.
 */
package com.selvoro.globoid.connect.accountManagement.sessions

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.Request as GloboIdRequest
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate

import okhttp3.Request
import okhttp3.Response

/**
 * Deletes a session.
 *
 * @property connectSetting globo.id environment and configurations
 * @property accountService Shared account service
 */
internal class DeleteSessionServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), DeleteSessionService {

    /**
     * Null until execute runs. Each call overwrites it, so the request always reflects the id from
     * the latest call on this instance.
     */
    override var request: Request? = null

    /**
     * The same sessions endpoint the other session services resolve, fixed at construction from
     * connectSetting.environment.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).sessionsEndpoint()

    override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_END_SESSION
    override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_END_SESSION
    override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_END_SESSION_ERROR

    override fun handleResponse(response: Response) {
        // Session terminated.
    }

    override suspend fun execute(sessionId: String) {
        // Must be assigned before super.execute, so the inherited flow gets a request for this id
        // rather than null or a stale one. The id is passed as the only element of the list, e.g.
        // "abc" gives listOf("abc").
        this.request = GloboIdRequest.buildDelete(endpoint, listOf(sessionId))
        super.execute()
    }
}
