/*
 * Contract for checking whether the current member may leave the family, answered as
 * FamilyLeaveMemberValidation.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyLeaveMemberValidation
interface ValidateLeaveFamilyService {
    suspend fun execute(): FamilyLeaveMemberValidation
}
