/*
 * Contract for sending the pending invite inviteId again, to the given email.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner


interface InviteResendService {
    suspend fun execute(inviteId: String, email: String)
}
