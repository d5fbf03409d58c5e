/*
 * Splits one session row into four roles: the holder is the View and calls its Presenter, which
 * calls an Interactor to delete by id and answers through the View. The View then asks a Listener,
 * the adapter, to drop the row.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list

import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface SessionListContracts {
    interface Listener {
        fun onDeleteItem(rowView: android.view.View, position: Int)
    }

    interface Interactor {
        suspend fun deleteSession(sessionId: String)
    }

    interface Presenter {
        fun processActiveSession(item: SessionListItem)
        suspend fun deleteSession(sessionId: String)
        fun publishHitEventSessionsEndSession()
    }

    interface View : BaseView<Presenter> {
        fun bind(item: SessionListItem)
        fun showIsActiveSession()
        fun deleteSessionItem()
        fun showLoading()
        fun hideLoading()
    }
}
