/*
 * Removes a member from the family by POSTing the member id to the member removal endpoint of the
 * configured environment. Each execute call builds a MemberRemoval body, stores the request in the
 * shared request field and then runs AuthenticatedServiceTemplate's execute, configured by the
 * analytics event types and an empty handleResponse. The outcome on success is Unit.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.request.MemberRemoval
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer

import okhttp3.Request
import okhttp3.Response

internal class MemberRemovalServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), MemberRemovalService {
    /**
     * Holds the last request built by execute; null before the first call.
     */
    override var request: Request? = null

    val endpoint: Uri =
        AccountManagementConfiguration(connectSetting.environment).memberRemovalEndpoint()

    override val operationEvent =
        OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER
    override val successEvent =
        SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER
    override val errorEvent =
        ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_ERROR

    override fun handleResponse(response: Response) {
        // The response carries nothing to read
    }

    override suspend fun execute(memberId: String) {
        // The assignment has to come before super.execute(), which works from the request field;
        // swapping them would leave the template with the previous request or null.
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(endpoint, Serializer().toRequest(MemberRemoval(memberId)))
        super.execute()
    }
}
