package com.selvoro.globoid.connect.accountManagement.family.owner


internal interface InviteResendService {
    suspend fun execute(inviteId: String, email: String)
}
