package com.selvoro.globoid.connect.accountManagement.sessions

/**
 * Contract for ending one session, chosen by its id.
 */
interface DeleteSessionService {

    /**
     * Delete the session identified by [sessionId].
     *
     * @param sessionId session to be deleted
     */
    suspend fun execute(sessionId: String)

}
