package com.selvoro.globoid.connect.accountManagement.family.owner


internal interface SendFamilyInviteService {
    suspend fun execute(email: String)
}
