/*
 * Contract for the owner inviting someone to the family by email.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner


interface SendFamilyInviteService {
    suspend fun execute(email: String)
}
