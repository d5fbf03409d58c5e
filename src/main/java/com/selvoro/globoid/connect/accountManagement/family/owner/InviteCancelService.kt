package com.selvoro.globoid.connect.accountManagement.family.owner


internal interface InviteCancelService {
    suspend fun execute(inviteId: String)
}
