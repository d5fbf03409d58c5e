/*
 * Declares browser sign-in and sign-up: each call takes the parameters, the listener for the
 * outcome and an optional request code, which defaults to null.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate

import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult

/** Browser sign-in and sign-up (AuthenticateServiceImpl). */
interface AuthenticateService {
    fun signIn(parameters: AuthenticateParameters, authenticateResult: AuthenticateResult, requestCode: String? = null)
    fun signUp(parameters: AuthenticateParameters, authenticateResult: AuthenticateResult, requestCode: String? = null)
}
