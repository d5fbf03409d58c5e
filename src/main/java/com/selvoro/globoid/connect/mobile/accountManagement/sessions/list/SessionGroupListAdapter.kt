/*
 * Backs the list of session groups. It holds the mutable group list, inflates and binds one
 * SessionGroupListViewHolder per group, and is the listener those holders report deletions to. A
 * delete first fades the row out. Only when the animation finishes does it remove the item from
 * _items and notify the RecyclerView.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import com.selvoro.globoid.connect.mobile.components.Animations
import kotlinx.coroutines.CoroutineScope
import okhttp3.internal.toImmutableList

class SessionGroupListAdapter(
    private val _items: MutableList<SessionGroupListItem>,
    private val scope: CoroutineScope
) : RecyclerView.Adapter<SessionGroupListViewHolder>(),
    SessionGroupListContracts.SessionGroupListListener {

    /**
     * A read-only list of the current items, computed anew on each read.
     */
    val items: List<SessionGroupListItem> get() = _items.toImmutableList()
    /**
     * Assigned from the parent in every onCreateViewHolder, so it is set before any holder exists.
     */
    private lateinit var context: Context
    private val animations = Animations()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionGroupListViewHolder {
        val viewItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_session_group_list_item, parent, false)
        context = parent.context
        return SessionGroupListViewHolder(viewItem, context, scope, this)
    }

    override fun getItemCount(): Int = _items.size

    override fun onBindViewHolder(holder: SessionGroupListViewHolder, position: Int) {
        holder.bind(_items[position])
    }

    override fun onDeleteItem(rowView: View, position: Int) {
        // The row is removed only after the fade-out ends, at the item's position at that time.
        val item = _items[position]
        animations.fadeOut(rowView) {
            // Looked up again by identity because positions may shift during the fade; if the item
            // is already gone, nothing is removed.
            val index = _items.indexOfFirst { it === item }
            if (index >= 0) {
                _items.removeAt(index)
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, _items.size)
            }
        }
    }
}
