/*
 * Asks whether the owner may remove a given member, using an authenticated GET whose URL carries
 * the member id as a query parameter. execute builds the URL and the request anew on each call,
 * stores the request in the request field and lets the shared template run it. handleResponse
 * reads the body into FamilyRemoveMemberValidation.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyRemoveMemberValidation
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import okhttp3.Request
import okhttp3.Response

/** GET of the removal validation for one member (?memberId=). */
internal class ValidateRemoveMemberServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<FamilyRemoveMemberValidation>(accountService), ValidateRemoveMemberService {

    /**
     * Stays null until execute assigns it, because the URL depends on memberId.
     */
    override var request: Request? = null

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_VALIDATION
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_VALIDATION
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_VALIDATION_ERROR

    /**
     * A new Deserializer is made for each response and maps the hasEmail and hasProvider flags
     * from the JSON body.
     */
    override fun handleResponse(response: Response): FamilyRemoveMemberValidation =
        Deserializer().fromResponse(response, FamilyRemoveMemberValidation::class.java)

    override suspend fun execute(memberId: String): FamilyRemoveMemberValidation {
        // appendQueryParameter encodes the id: for example, memberId "a b" is appended to the
        // validate endpoint as ?memberId=a%20b.
        val endpoint = AccountManagementConfiguration(connectSetting.environment).memberRemovalValidateEndpoint()
            .buildUpon().appendQueryParameter("memberId", memberId).build()
        // This must be set before super.execute(), because the template runs whatever request
        // holds at that moment.
        request = com.selvoro.globoid.connect.core.networking.Request.buildGet(endpoint)
        return super.execute()
    }
}
