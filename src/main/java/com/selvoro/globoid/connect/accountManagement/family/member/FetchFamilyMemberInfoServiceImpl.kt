/*
 * Fetches family member info with an authenticated GET and deserializes the body into
 * FamilyMemberInfo. The request has no parameters, so it is built once when the object is created
 * and reused by every execute call. execute returns whatever the template produces, and that
 * result comes from handleResponse.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMemberInfo
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

internal class FetchFamilyMemberInfoServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService,
) : AuthenticatedServiceTemplate<FamilyMemberInfo>(accountService),
    FetchFamilyMemberInfoService {

    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).familyMemberInfoEndpoint()

    /**
     * Relies on endpoint being set first, because Kotlin runs property initializers in declaration
     * order and moving this line above endpoint would pass an uninitialized Uri.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(endpoint)

    override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_FETCH_MEMBER_INFO

    override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_FETCH_MEMBER_INFO

    override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_FETCH_MEMBER_INFO_ERROR

    override fun handleResponse(response: Response): FamilyMemberInfo {
        // Maps the response body onto FamilyMemberInfo with a new Deserializer.
        return Deserializer().fromResponse(response, FamilyMemberInfo::class.java)
    }

    /**
     * Delegates to the template, so the interface call takes the same path as any other service.
     */
    override suspend fun execute(): FamilyMemberInfo = super.execute()
}
