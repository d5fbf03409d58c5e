/*
 * Requests a leave validation with an authenticated GET and returns it as a
 * FamilyLeaveMemberValidation. It has the same shape as the member info fetch. A fixed request is
 * built at construction from the environment's validate endpoint, and analytics event types label
 * the operation, its success and its error. handleResponse deserializes the body, and the
 * template's execute returns that value.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyLeaveMemberValidation
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer

import okhttp3.Request
import okhttp3.Response

internal class ValidateLeaveFamilyServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<FamilyLeaveMemberValidation>(accountService), ValidateLeaveFamilyService {

    /**
     * Computed before request below, which reads it during construction.
     */
    val endpoint: Uri = AccountManagementConfiguration(connectSetting.environment).memberLeaveValidateEndpoint()

    public override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(endpoint)

    public override val operationEvent: OperationEventType = OperationEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_VALIDATION

    public override val successEvent: SuccessEventType = SuccessEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_VALIDATION

    public override val errorEvent: ErrorEventType = ErrorEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_VALIDATION_ERROR


    /**
     * Only deserializes the body; there is no status check in this hook.
     */
    public override fun handleResponse(response: Response): FamilyLeaveMemberValidation {
        return Deserializer().fromResponse(response, FamilyLeaveMemberValidation::class.java)
    }

    /**
     * Exposes the template's execute under the ValidateLeaveFamilyService contract.
     */
    public override suspend fun execute(): FamilyLeaveMemberValidation = super.execute()
}
