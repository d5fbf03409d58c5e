/*
 * Contract for authenticating a kid: one suspending call turns an AuthKidRequest into an
 * AuthKidResponse.
 */
package com.selvoro.globoid.connect.kids.authkidservice

import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidRequest
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidResponse

interface AuthKidService {
    suspend fun execute(authKidRequest: AuthKidRequest): AuthKidResponse
}
