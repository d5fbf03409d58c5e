/*
 * Suspending contract for performing a sign-up from a SignUpRequest.
 */
package com.selvoro.globoid.connect.devices.signup

import com.selvoro.globoid.connect.devices.signup.dto.SignUpRequest

interface SignUpService {
    suspend fun execute(signUpRequest: SignUpRequest)
}
