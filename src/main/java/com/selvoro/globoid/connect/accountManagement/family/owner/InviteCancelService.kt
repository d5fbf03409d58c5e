/*
 * Contract for the owner cancelling the pending invite identified by inviteId.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner


interface InviteCancelService {
    suspend fun execute(inviteId: String)
}
