/*
 * Contract for revalidating a kid, returning the same token response type as authentication.
 */
package com.selvoro.globoid.connect.kids.authkidservice

import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidResponse

interface RevalidateKidService {

    suspend fun execute(
        kidCurrentGlbid: String,
        kidGloboID: String
    ): AuthKidResponse
}
