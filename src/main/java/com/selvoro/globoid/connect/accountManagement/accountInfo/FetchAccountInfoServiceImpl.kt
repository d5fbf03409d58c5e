/*
 * Fetches the signed-in user's account info with an authenticated GET and turns the JSON body into
 * AccountInfo. The request is built once, when the object is created, from the environment in the
 * settings. The request, the three analytics event types and handleResponse are passed to
 * AuthenticatedServiceTemplate, which runs the call.
 */
package com.selvoro.globoid.connect.accountManagement.accountInfo

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.accountInfo.response.AccountInfo
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import okhttp3.Request
import okhttp3.Response

/** GET of the signed-in user's account info (family membership, linked providers). */
internal class FetchAccountInfoServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<AccountInfo>(accountService), FetchAccountInfoService {

    /**
     * Built at construction, so the endpoint follows the environment at that moment.
     * GloboIdSettingsInstance must be initialized before this class is created, because
     * connectSetting defaults to its lateinit property.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(
        AccountManagementConfiguration(connectSetting.environment).accountInfoEndpoint()
    )

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FETCH_ACCOUNT_INFO
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FETCH_ACCOUNT_INFO
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FETCH_ACCOUNT_INFO_ERROR

    /**
     * A new Deserializer is made for each response and maps the JSON body onto AccountInfo by its
     * SerializedName keys.
     */
    override fun handleResponse(response: Response): AccountInfo =
        Deserializer().fromResponse(response, AccountInfo::class.java)

    /**
     * Only exposes the template's execute through FetchAccountInfoService and adds no work of its
     * own.
     */
    override suspend fun execute(): AccountInfo = super.execute()
}
