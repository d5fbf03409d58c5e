/*
 * Contract for a suspending call that returns the account's active sessions, grouped into
 * SessionGroup items.
 */
package com.selvoro.globoid.connect.accountManagement.sessions

import com.selvoro.globoid.connect.accountManagement.sessions.response.SessionGroup

interface FetchSessionsService {

    /**
     * Fetch all active sessions, grouped.
     */
    suspend fun execute(): List<SessionGroup>

}
