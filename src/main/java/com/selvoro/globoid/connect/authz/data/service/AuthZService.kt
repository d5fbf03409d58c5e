/*
 * Contract for the two AuthZ lookups: every AEID of a type the user holds, or which of the listed
 * AEIDs of that type the user holds.
 */
package com.selvoro.globoid.connect.authz.data.service

import com.selvoro.globoid.connect.authz.domain.model.AEID

internal interface AuthZService {
    suspend fun execute(aeidType: String): List<AEID>
    suspend fun execute(aeidType: String, aeids: List<String>): List<AEID>
}
