/*
 * Fetches FamilyOwnerInfo with an authenticated GET to the family owner info endpoint of the
 * configured environment. The class gives AuthenticatedServiceTemplate, built with accountService,
 * three things: a fixed request, three analytics event types and a response parser. Its execute
 * only runs the template's execute, which calls handleResponse to produce the result.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyOwnerInfo
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

internal class FetchFamilyOwnerInfoServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<FamilyOwnerInfo>(accountService),
    FetchFamilyOwnerInfoService {

    val endpoint: Uri =
        AccountManagementConfiguration(connectSetting.environment).familyOwnerInfoEndpoint()

    /**
     * Built once at construction and reused by every execute call, since a GET carries no per-call
     * data. Because endpoint is declared above, it is already set when this initializer runs;
     * moving it below would hand buildGet an unset value.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(
        endpoint
    )

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_FETCH_OWNER_INFO
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_FETCH_OWNER_INFO
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_FETCH_OWNER_INFO_ERROR

    override fun handleResponse(response: Response): FamilyOwnerInfo {
        return Deserializer().fromResponse(response, FamilyOwnerInfo::class.java)
    }

    /**
     * Overridden only to satisfy the interface; all behaviour comes from the template.
     */
    override suspend fun execute(): FamilyOwnerInfo {
        return super.execute()
    }
}
