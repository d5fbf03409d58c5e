/*
 * Cancels a pending family invite by POSTing its id to the invite cancel endpoint of the
 * configured environment. Each execute call serializes an InviteCancel body, stores the resulting
 * request in the shared request field and then runs AuthenticatedServiceTemplate's execute,
 * configured by the three analytics event types and handleResponse. The call yields Unit, so
 * callers only learn whether it succeeded or threw.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.request.InviteCancel
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer

import okhttp3.Request
import okhttp3.Response

internal class InviteCancelServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService),
    InviteCancelService {
    /**
     * Stays null until execute builds a request for the given invite id.
     */
    override var request: Request? = null

    val endpoint: Uri =
        AccountManagementConfiguration(connectSetting.environment).inviteCancelEndpoint()
    override val operationEvent =
        OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE
    override val successEvent =
        SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE
    override val errorEvent =
        ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE_ERROR

    override fun handleResponse(response: Response) {
        // The response carries nothing to read
    }

    override suspend fun execute(inviteId: String) {
        // Must be assigned before super.execute() so the template works from a body for this
        // inviteId rather than an earlier one or null.
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(endpoint, Serializer().toRequest(InviteCancel(inviteId)))
        super.execute()
    }
}
