/*
 * Handles sign-in for a poll. It first refreshes the PollSDK tokens from the fragment's user data,
 * then reads the stored provision flag for the service. Only when that flag is not set does it
 * start authorization and provisioning, passing SignInAuthorizeAction as the action to run.
 */
package com.selvoro.appsplatform

import com.selvoro.core.auth.AuthManager
import com.selvoro.core.model.GloboIdUser
import com.selvoro.poll.di.PollSDK

class SignInAction(
    private val fragment: MulticontentFragment,
    private val serviceId: Int,
    private val globoUser: GloboIdUser?
) : () -> Unit {
    override fun invoke() {
        // When user data is missing, empty token and ID strings are sent rather than skipping the
        // update.
        PollSDK.updateTokens(
            fragment.userInfo.userData?.idToken ?: "",
            fragment.userInfo.userData?.globoID ?: ""
        )
        // 7140: single poll service, 7144: multiple poll service
        val isProvisioned = when (serviceId) {
            MulticontentFragment.AUTHORIZED_SINGLE_POLL_SERVICE_ID -> fragment.globoIdSharedPreferences.getSinglePollProvision(globoUser?.globoID ?: "")
            MulticontentFragment.AUTHORIZED_MULTIPLE_POLL_SERVICE_ID -> {
                fragment.globoIdSharedPreferences.getMultiplePollProvision(globoUser?.globoID ?: "")
            }
            else -> false
        }
        // Unknown service ids count as not provisioned, so they also go through authorization.
        if(!isProvisioned){
            AuthManager()
                .authorizeAndProvision(
                    fragment.requireContext(),
                    serviceId,
                    SignInAuthorizeAction(serviceId, fragment)
                )
        }
    }
}
