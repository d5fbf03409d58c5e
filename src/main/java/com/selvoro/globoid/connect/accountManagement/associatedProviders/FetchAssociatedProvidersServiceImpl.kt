/*
 * Fetches the associated providers in the same way FetchAssociatedAccountsServiceImpl fetches
 * accounts. It fills the AuthenticatedServiceTemplate hooks with a GET request to the providers
 * endpoint of the settings' environment, the three provider analytics event types, and a
 * handleResponse that deserializes the response into AssociatedProviders.
 */
package com.selvoro.globoid.connect.accountManagement.associatedProviders

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.associatedProviders.response.AssociatedProviders
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

internal class FetchAssociatedProvidersServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<AssociatedProviders>(accountService), FetchAssociatedProvidersService {

    /**
     * Resolved once at construction from the environment, which by default comes from the shared
     * GloboIdSettingsInstance settings.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).associatedProvidersEndpoint()

    /**
     * Has to follow endpoint: property initializers run top to bottom, so endpoint is already set
     * when buildGet reads it.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(endpoint)

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_PROVIDERS
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_PROVIDERS
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_PROVIDERS_ERROR

    /**
     * Creates a fresh Deserializer for each response and maps its body onto AssociatedProviders.
     */
    override fun handleResponse(response: Response) =
        Deserializer().fromResponse(response, AssociatedProviders::class.java)
}
