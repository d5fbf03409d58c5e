/*
 * Backs a RecyclerView of session rows with a mutable list it edits in place. Each row gets a
 * SessionListViewHolder that shares the adapter's coroutine scope and calls back into the adapter
 * to remove its own row. Removal waits for the fade-out to finish before changing the list. It
 * then tells the group listener once the list becomes empty.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.SessionGroupListContracts
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionListItem
import com.selvoro.globoid.connect.mobile.components.Animations
import kotlinx.coroutines.CoroutineScope

class SessionListAdapter(
    private val items: MutableList<SessionListItem>,
    private val scope: CoroutineScope,
    private val sessionGroupListViewHolderListener: SessionGroupListContracts.SessionGroupListViewHolderListener
) :
    RecyclerView.Adapter<SessionListViewHolder>(),
    SessionListContracts.Listener {

    private var context: Context? = null

    private val animations = Animations()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SessionListViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_session_list_item, parent, false)
        context = parent.context
        return SessionListViewHolder(
            v,
            parent.context,
            scope,
            this
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: SessionListViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun onDeleteItem(
        rowView: View,
        position: Int
    ) {
        // The item is captured before the fade because positions can shift while it runs;
        // afterwards the same object is found by identity, so with [A, B, C], deleting B at 1
        // while A is removed meanwhile finds B at 0 and removes that, or does nothing if B is
        // already gone.
        val item = items[position]
        animations.fadeOut(rowView) {
            val index = items.indexOfFirst { it === item }
            if (index < 0) return@fadeOut
            items.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, items.size)
            if (items.isEmpty()) {
                sessionGroupListViewHolderListener.onDeleteItem()
            }
        }
    }
}
