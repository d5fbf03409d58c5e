/*
 * Contract for a suspending call that ends all of the account's sessions at once.
 */
package com.selvoro.globoid.connect.accountManagement.sessions

interface DeleteAllSessionsService {

    /**
     * Delete all sessions.
     */
    suspend fun execute()

}
