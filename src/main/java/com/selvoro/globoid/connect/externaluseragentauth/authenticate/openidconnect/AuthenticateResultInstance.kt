/*
 * Shared holder for the current authentication callback, which each sign-in or sign-up sets, and
 * for a single-delivery result event.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import com.selvoro.globoid.connect.core.livedata.SingleLiveEvent

internal object AuthenticateResultInstance {

    internal var authenticateResult: AuthenticateResult? = null

    internal var authenticateResultMutableLiveData: SingleLiveEvent<AuthenticationResult> = SingleLiveEvent()
}
