/*
 * Sends a family invite to an email address by POSTing a FamilyInvite body to the send invite
 * endpoint of the configured environment. Like the other owner services, it sets the request field
 * in execute and then runs AuthenticatedServiceTemplate's execute with its analytics event types.
 * It also overrides resumeWithException so that HTTP failures reach the suspended caller as
 * invite-specific exceptions. A 403 becomes ForbiddenSendInviteException, and a 400 becomes
 * SendInviteErrorException carrying the parsed error body.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.exception.ForbiddenSendInviteException
import com.selvoro.globoid.connect.accountManagement.family.exception.SendInviteErrorException
import com.selvoro.globoid.connect.accountManagement.family.request.FamilyInvite
import com.selvoro.globoid.connect.accountManagement.family.response.SendInviteError
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer

import java.net.HttpURLConnection

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Request
import okhttp3.Response

internal class SendFamilyInviteServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService),
    SendFamilyInviteService {
    override var request: Request? = null

    val endpoint: Uri =
        AccountManagementConfiguration(connectSetting.environment).sendFamilyInviteEndpoint()

    override val operationEvent =
        OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_SEND_INVITE
    override val successEvent =
        SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_SEND_INVITE
    override val errorEvent =
        ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_SEND_INVITE_ERROR

    override fun handleResponse(response: Response) {
        // The response carries nothing to read
    }

    /**
     * Every error passed here goes through handleSendFamilyInviteServiceException first, so a
     * caller resumed this way never sees a raw 403 or 400 HttpResponseException from this service.
     */
    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        super.resumeWithException(
            cancellableContinuation,
            handleSendFamilyInviteServiceException(error)
        )
    }

    private fun handleSendFamilyInviteServiceException(error: Throwable): Throwable {
        // Any error that is not an HttpResponseException is returned unchanged; past this line,
        // error is smart-cast, so its response can be read.
        error as? HttpResponseException ?: return error

        return when (error.response.code) {
            HttpURLConnection.HTTP_FORBIDDEN -> ForbiddenSendInviteException(error)
            // For a 400, the response body is deserialized into SendInviteError and wrapped,
            // giving callers structured details. Any other code, for example 500, falls through
            // and the original exception is returned.
            HttpURLConnection.HTTP_BAD_REQUEST -> SendInviteErrorException(
                    Deserializer().fromResponse(error.response, SendInviteError::class.java)
            )
            else -> error
        }
    }

    override suspend fun execute(email: String) {
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(endpoint, Serializer().toRequest(FamilyInvite(email)))
        super.execute()
    }
}
