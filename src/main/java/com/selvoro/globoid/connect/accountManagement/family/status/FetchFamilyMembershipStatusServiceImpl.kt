/*
 * Reads the user's family membership with an authenticated GET and maps the body onto
 * FamilyMembershipStatus. As in the other fetch services, the request is built once at
 * construction from the environment in the settings. The request is then run by
 * AuthenticatedServiceTemplate together with this class's three analytics event types and its
 * handleResponse.
 */
package com.selvoro.globoid.connect.accountManagement.family.status

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMembershipStatus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import okhttp3.Request
import okhttp3.Response

/** GET of the user's family membership: OWNER, MEMBER or NONE. */
internal class FetchFamilyMembershipStatusServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<FamilyMembershipStatus>(accountService), FetchFamilyMembershipStatusService {

    /**
     * Built at construction, so GloboIdSettingsInstance must already be initialized, and later
     * environment changes do not affect this instance.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(
        AccountManagementConfiguration(connectSetting.environment).familyMembershipStatusEndpoint()
    )

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_FETCH_MEMBERSHIP_STATUS
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_FETCH_MEMBERSHIP_STATUS
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_FETCH_MEMBERSHIP_STATUS_ERROR

    /**
     * status is nullable, so a body without it comes through as null, and callers must handle that
     * alongside OWNER, MEMBER and NONE.
     */
    override fun handleResponse(response: Response): FamilyMembershipStatus =
        Deserializer().fromResponse(response, FamilyMembershipStatus::class.java)

    /**
     * Only exposes the template's execute through the interface and adds no work of its own.
     */
    override suspend fun execute(): FamilyMembershipStatus = super.execute()
}
