/*
 * Runs one row's delete: shows the spinner, calls the interactor off the main thread, then asks
 * the view to remove the row; it also decides whether the current-session label appears.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionListItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionListPresenter(
    val view: SessionListContracts.View,
    val interactor: SessionListContracts.Interactor
) : SessionListContracts.Presenter {

    override fun processActiveSession(item: SessionListItem) {
        if (item.isCurrentSession) {
            view.showIsActiveSession()
        }
    }

    override suspend fun deleteSession(
        sessionId: String
    ) {
        view.showLoading()

        try {
            withContext(Dispatchers.IO) {
                interactor.deleteSession(
                    sessionId = sessionId
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            view.hideLoading()
            return
        }

        // On success the spinner stays up while the row fades out; if removal throws, for instance
        // when the row no longer has an adapter position, the button is restored instead.
        try {
            view.deleteSessionItem()
        } catch (throwable: Throwable) {
            view.hideLoading()
            return
        }
    }

    override fun publishHitEventSessionsEndSession() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_SESSIONS_END_SESSION)
    }
}
