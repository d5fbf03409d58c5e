/*
 * Builds the URIs for account management calls from the devices host of the given environment.
 * Each public method passes a fixed path to endpoint, which places it under /api/v1/account on
 * that host. A new DevicesConfiguration is built on each call, so the host tracks the environment
 * passed to this class.
 */
package com.selvoro.globoid.connect.accountManagement

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import com.selvoro.globoid.connect.devices.DevicesConfiguration

/**
 * Endpoints of account management (account info, password, sessions, linked accounts and providers, family), served by the
 * devices API of the environment.
 */
internal class AccountManagementConfiguration(private val environment: GloboIDEnvironment) {

    /**
     * Appends the base path and then the given path to the host and parses the result; for
     * example, "/info" becomes the host followed by "/api/v1/account/info".
     */
    private fun endpoint(path: String): Uri =
        Uri.parse(DevicesConfiguration(environment).host().append("/api/v1/account").append(path).toString())

    fun accountInfoEndpoint(): Uri = endpoint("/info")
    fun changePasswordEndpoint(): Uri = endpoint("/password")
    fun sessionsEndpoint(): Uri = endpoint("/sessions")
    fun associatedAccounts(): Uri = endpoint("/associated-accounts")
    fun associatedProvidersEndpoint(): Uri = endpoint("/associated-providers")
    fun familyMembershipStatusEndpoint(): Uri = endpoint("/family/status")
    fun familyOwnerInfoEndpoint(): Uri = endpoint("/family/owner")
    fun familyMemberInfoEndpoint(): Uri = endpoint("/family/member")
    fun memberLeaveEndpoint(): Uri = endpoint("/family/member/leave")
    /**
     * Each validation endpoint is its action's path plus "/validation", as with member leave here
     * and member removal below.
     */
    fun memberLeaveValidateEndpoint(): Uri = endpoint("/family/member/leave/validation")
    fun memberRemovalEndpoint(): Uri = endpoint("/family/owner/members/removal")
    fun memberRemovalValidateEndpoint(): Uri = endpoint("/family/owner/members/removal/validation")
    fun sendFamilyInviteEndpoint(): Uri = endpoint("/family/owner/invites")
    fun inviteCancelEndpoint(): Uri = endpoint("/family/owner/invites/cancel")
    fun inviteResendEndpoint(): Uri = endpoint("/family/owner/invites/resend")
}
