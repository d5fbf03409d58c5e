/*
 * Forwards a session id unchanged to DeleteSessionService.execute, giving the presenter's delete a
 * suspend call that it runs on the IO dispatcher.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list

import com.selvoro.globoid.connect.accountManagement.sessions.DeleteSessionService

class SessionListInteractor(
    private val service: DeleteSessionService
) : SessionListContracts.Interactor {

    override suspend fun deleteSession(
        sessionId: String
    ) {
        service.execute(
            sessionId
        )
    }
}
