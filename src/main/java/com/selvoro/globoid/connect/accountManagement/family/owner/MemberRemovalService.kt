/*
 * Contract for the owner removing the family member identified by memberId.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner


interface MemberRemovalService {
    suspend fun execute(memberId: String)
}
