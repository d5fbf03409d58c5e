/*
 * Asks for a family invite to be sent again by POSTing the invite id and email to the invite
 * resend endpoint of the configured environment. Each execute call builds an InviteResend body,
 * stores the request in the request field and then hands control to AuthenticatedServiceTemplate's
 * execute, along with the analytics event types and an empty handleResponse. Success completes
 * with Unit.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.request.InviteResend
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer

import okhttp3.Request
import okhttp3.Response

internal class InviteResendServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), InviteResendService {
    /**
     * Null until execute supplies a request; each call replaces the one before.
     */
    override var request: Request? = null

    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment)
        .inviteResendEndpoint()

    override val operationEvent =
        OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE_ERROR

    override fun handleResponse(response: Response) {
        // The response carries nothing to read
    }

    override suspend fun execute(inviteId: String, email: String) {
        // Set first because super.execute() takes its request from this field, not from arguments,
        // so the inviteId and email have to be in place before it runs.
        request =
            com.selvoro.globoid.connect.core.networking.Request.buildPost(endpoint, Serializer().toRequest(InviteResend(inviteId, email)))
        super.execute()
    }
}
