package com.selvoro.globoid.connect.accountManagement.family.member


internal interface FamilyMemberLeaveService {
    suspend fun execute(ownerId: String)
}
