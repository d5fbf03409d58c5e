/*
 * Shows one session in a row and forwards its delete button to a presenter, which in turn drives
 * this holder through the View contract. Each bind builds a presenter from SessionListContainer
 * with this holder as its view. It also resets every widget the delete flow can change, since
 * holders are reused across rows. Deletion publishes a hit event, then runs the presenter's
 * suspend delete in the shared scope; success ends in the adapter's fade-out through the Listener.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.di.SessionListContainer
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionListViewHolder(
    val view: View,
    val context: Context,
    val scope: CoroutineScope,
    private val sessionListAdapterListener: SessionListContracts.Listener
) : RecyclerView.ViewHolder(view), SessionListContracts.View {

    override var presenter: SessionListContracts.Presenter? = null

    override fun bind(item: SessionListItem) {
        presenter = SessionListContainer(this, context).presenter

        // A holder whose row faded out after a deletion comes back hidden.
        view.isVisible = true
        // Order matters: hideLoading shows the delete button, so it must run before
        // processActiveSession, which hides that button again for the current session; swapping
        // the two calls would offer delete on the active row.
        hideLoading()
        view.findViewById<AppCompatTextView>(R.id.is_active_session).isVisible = false
        presenter?.processActiveSession(item)
        populateSessionInfo(item)

        view.findViewById<ImageView>(R.id.delete_session_button)
            .setOnClickListener {
                deleteSession(item.id)
            }
    }

    private fun populateSessionInfo(item: SessionListItem) {
        val resources = context.resources

        with(view) {
            findViewById<AppCompatTextView>(R.id.date)
                .text = item.date

            findViewById<AppCompatTextView>(R.id.ip_address)
                .text = resources.getString(
                    R.string.account_management_sessions_ip_address_label,
                    item.ip
                )

            findViewById<AppCompatTextView>(R.id.location)
                .text = item.location

            findViewById<AppCompatTextView>(R.id.agent)
                .run {
                    // The label is hidden when agent is null or empty, though its text is still
                    // set either way.
                    isVisible = item.agent.isNullOrEmpty().not()
                    text = resources.getString(
                        R.string.account_management_sessions_agent_label,
                        item.agent
                    )
                }
        }
    }

    override fun showIsActiveSession() {
        with(view) {
            findViewById<AppCompatTextView>(R.id.is_active_session)
                .isVisible = true

            findViewById<ImageView>(R.id.delete_session_button)
                .isVisible = false
        }
    }

    private fun deleteSession(sessionId: String) {
        // The event is published on tap, before the delete runs, so it is sent whether or not the
        // delete later succeeds.
        presenter?.publishHitEventSessionsEndSession()

        scope.launch {
            presenter?.deleteSession(sessionId)
        }
    }

    override fun deleteSessionItem() {
        // adapterPosition is read here, at the end of the delete, so the adapter gets the row's
        // current place rather than its place at bind time.
        sessionListAdapterListener.onDeleteItem(view, adapterPosition)
    }

    override fun showLoading() {
        with(view) {
            findViewById<ImageView>(R.id.delete_session_button)
                .isVisible = false

            findViewById<ProgressBar>(R.id.loading)
                .isVisible = true
        }
    }

    override fun hideLoading() {
        with(view) {
            findViewById<ImageView>(R.id.delete_session_button)
                .isVisible = true

            findViewById<ProgressBar>(R.id.loading)
                .isVisible = false
        }
    }
}
