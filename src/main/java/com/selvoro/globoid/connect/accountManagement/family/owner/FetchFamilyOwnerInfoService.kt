/*
 * Contract for a suspending call that returns the family owner's information.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyOwnerInfo

interface FetchFamilyOwnerInfoService {
    suspend fun execute(): FamilyOwnerInfo
}
