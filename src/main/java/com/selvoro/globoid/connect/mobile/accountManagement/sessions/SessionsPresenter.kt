/*
 * Drives the account sessions screen. It loads session groups and shows them, an empty message or
 * an error, and it ends all sessions and then keeps only the current ones on screen. Interactor
 * calls run on Dispatchers.IO inside withContext, while view calls stay on the caller's coroutine
 * context. Each path calls showLoading first and hideLoading on both success and failure.
 * Cancellation is rethrown so it is not shown as an error. Analytics events go straight to the
 * global EventBus publisher.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionsPresenter(
    private val view: SessionsContracts.View,
    private val interactor: SessionsContracts.Interactor
) : SessionsContracts.Presenter {
    override suspend fun start() {
        view.showLoading()

        performLoadSessions()
    }

    override suspend fun deleteAllSessions(sessionsGroups: List<SessionGroupListItem>) {
        view.showLoading()

        try {
            withContext(Dispatchers.IO) {
                interactor.deleteAllSessions()
            }

            // After the delete, only groups holding the current session remain, each cut down to
            // that session; e.g. groups A [current s1, s2] and B [s3] become A [s1]. The passed
            // items are changed in place.
            val currentSessionsGroups = sessionsGroups.filter { it.hasCurrentSession }
            currentSessionsGroups.forEach {
                it.sessions = it.sessions.filter { session ->
                    session.isCurrentSession
                }
            }

            view.showSessions(currentSessionsGroups)

            view.hideLoading()
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_SESSIONS)
    }

    override fun publishHitEventSessionsEndAllSessions() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_SESSIONS_END_ALL_SESSIONS)
    }

    private suspend fun performLoadSessions() {
        try {
            val sessions = withContext(Dispatchers.IO) {
                interactor.loadSessions()
            }

            // An empty result shows the empty message instead of an empty group list.
            if (sessions.isEmpty()) {
                view.showEmptySessionsMessage()
            } else {
                view.showSessions(sessions)
            }

            view.hideLoading()
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }
}
