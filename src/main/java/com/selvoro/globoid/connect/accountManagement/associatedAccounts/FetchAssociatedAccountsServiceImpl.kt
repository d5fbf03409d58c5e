/*
 * Fetches the associated accounts by filling in the hooks of AuthenticatedServiceTemplate, which
 * also receives the account service. The hooks are a GET request to an endpoint chosen by the
 * settings' environment, three analytics event types, and handleResponse, which turns the HTTP
 * response into AssociatedAccounts.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.associatedAccounts.response.AssociatedAccounts
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

internal class FetchAssociatedAccountsServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<AssociatedAccounts>(accountService), FetchAssociatedAccountsService {

    /**
     * Evaluated once per instance, so a later environment change does not affect an existing
     * service.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).associatedAccounts()

    /**
     * Must stay below endpoint: property initializers run in declaration order, so moving this
     * line up would build the request from an endpoint that is not yet set.
     */
    override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(endpoint)

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_ACCOUNTS
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_ACCOUNTS
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_ACCOUNTS_ERROR

    /**
     * Creates a new Deserializer for each response and maps the body onto AssociatedAccounts.
     */
    override fun handleResponse(response: Response) =
        Deserializer().fromResponse(response, AssociatedAccounts::class.java)
}
