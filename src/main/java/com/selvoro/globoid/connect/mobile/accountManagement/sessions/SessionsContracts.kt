/*
 * Declares the roles of the sessions screen. The presenter loads device-grouped sessions through
 * the interactor, then shows them, an empty message or an error, and it publishes analytics
 * events. The interactor returns groups already shaped for the list.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions

import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface SessionsContracts {
    interface View : BaseView<Presenter> {
        fun showError()
        fun showLoading()
        fun hideLoading()
        fun showEmptySessionsMessage()
        fun showSessions(sessionsGroups: List<SessionGroupListItem>)
    }

    interface Presenter {
        suspend fun start()
        /** Ends every session but this device's; the list keeps only this device's session. */
        suspend fun deleteAllSessions(sessionsGroups: List<SessionGroupListItem>)
        fun publishScreenViewEvent()
        fun publishHitEventSessionsEndAllSessions()
    }

    interface Interactor {
        suspend fun loadSessions(): List<SessionGroupListItem>
        /**
         * Takes no list; only the presenter's variant gets the shown groups, which it needs to
         * update the list.
         */
        suspend fun deleteAllSessions()
    }
}
