/*
 * Suspending contract that returns a FamilyMemberInfo and must be called from a coroutine.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMemberInfo

interface FetchFamilyMemberInfoService {
    suspend fun execute(): FamilyMemberInfo
}
