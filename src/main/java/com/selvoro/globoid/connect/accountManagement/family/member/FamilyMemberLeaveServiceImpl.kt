/*
 * Sends an authenticated POST that asks for the member to leave the family of the given owner. The
 * class fills in the hooks of AuthenticatedServiceTemplate: the endpoint comes from the configured
 * environment, and the analytics event types label the operation, its success and its error.
 * execute builds the request body from the owner id, then hands control to the template's execute.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.request.MemberLeave
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer

import okhttp3.Request
import okhttp3.Response

internal class FamilyMemberLeaveServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), FamilyMemberLeaveService {

    /**
     * Resolved once at construction from the settings' environment, so this instance keeps the
     * same endpoint for its whole life.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).memberLeaveEndpoint()

    /**
     * Null until execute runs, and each call replaces it with a request for that ownerId.
     */
    override var request: Request? = null

    override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY

    override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY

    override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY_ERROR


    override suspend fun execute(ownerId: String) {
        // Must be assigned before super.execute(), which takes no arguments and can only reach the
        // request through this property.
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(
            endpoint,
            Serializer().toRequest(MemberLeave(ownerId))
        )
        super.execute()
    }

    /**
     * The leave call yields no value, so the response body is not read.
     */
    override fun handleResponse(response: Response) = Unit

}
