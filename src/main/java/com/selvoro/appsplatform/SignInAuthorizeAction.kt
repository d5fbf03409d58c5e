/*
 * Action that SignInAction passes to AuthManager.authorizeAndProvision. It saves the provision
 * flag for the signed-in globoID under the matching poll service, then marks that service as
 * authorized in PollSDK.
 */
package com.selvoro.appsplatform

import com.selvoro.poll.di.PollSDK

class SignInAuthorizeAction(private val serviceId: Int, private val fragment: MulticontentFragment) : () -> Unit {
    override fun invoke() {
        // 7140: single poll service, 7144: multiple poll service
        when(serviceId) {
            MulticontentFragment.AUTHORIZED_SINGLE_POLL_SERVICE_ID -> {
                fragment.globoIdSharedPreferences.saveSinglePollProvision(fragment.userInfo.userData?.globoID)
            }
            MulticontentFragment.AUTHORIZED_MULTIPLE_POLL_SERVICE_ID -> {
                fragment.globoIdSharedPreferences.saveMultiplePollProvision(fragment.userInfo.userData?.globoID)
            }
        }
        // This runs for any service id; the save step is skipped for ids other than the two
        // constants.
        PollSDK.setAuthorization(serviceId)
    }
}
