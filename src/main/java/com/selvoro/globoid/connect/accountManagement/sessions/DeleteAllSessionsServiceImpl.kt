/*
 * Ends every session of the account with one authenticated request, run through
 * AuthenticatedServiceTemplate. The endpoint and the delete request are built once, when the
 * object is constructed, from the settings environment. The overridden event types label the
 * operation, its success and its error for analytics. execute only hands off to the inherited
 * flow. handleResponse ignores the body and yields Unit, so success carries no data.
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
 * Deletes all sessions.
 *
 * @property connectSetting globo.id environment and configurations
 * @property accountService Shared account service
 */
internal class DeleteAllSessionsServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), DeleteAllSessionsService {

    /**
     * Resolved once at construction from connectSetting.environment, so later settings changes do
     * not affect this instance.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).sessionsEndpoint()

    /**
     * Built eagerly with no extra arguments, so each execute on this instance reuses the same
     * request object.
     */
    override var request: Request? = GloboIdRequest.buildDelete(endpoint)

    override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_END_ALL_SESSIONS
    override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_END_ALL_SESSIONS
    override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_END_ALL_SESSIONS_ERROR

    override fun handleResponse(response: Response) {
        // All sessions terminated.
    }

    /**
     * Bridges the interface method to the inherited template flow, where all the work happens.
     */
    override suspend fun execute() {
        super.execute()
    }
}
