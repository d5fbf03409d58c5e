package com.selvoro.globoid.connect.accountManagement.family.owner


internal interface MemberRemovalService {
    suspend fun execute(memberId: String)
}
