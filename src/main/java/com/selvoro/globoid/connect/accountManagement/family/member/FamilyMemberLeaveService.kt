/*
 * Contract for the current member leaving the family of the owner given by ownerId.
 */
package com.selvoro.globoid.connect.accountManagement.family.member


interface FamilyMemberLeaveService {
    suspend fun execute(ownerId: String)
}
