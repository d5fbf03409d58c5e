/*
 * Contract for reading the user's family membership as FamilyMembershipStatus in one suspending
 * call.
 */
package com.selvoro.globoid.connect.accountManagement.family.status

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMembershipStatus
interface FetchFamilyMembershipStatusService {
    suspend fun execute(): FamilyMembershipStatus
}
