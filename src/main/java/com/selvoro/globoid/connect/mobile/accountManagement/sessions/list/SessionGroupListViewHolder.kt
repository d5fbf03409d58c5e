/*
 * Shows one session group as a collapsible row. bind fills in the device icon, platform label,
 * current-session badge, arrow angle and nested session list from the item, and a click toggles
 * the row between expanded and collapsed. The expanded state lives in the item's isExpanded flag,
 * so a recycled holder rebinds to the same state. The holder is also the listener of its nested
 * SessionListAdapter and forwards a deletion to the group adapter with its own row view and
 * position.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list.SessionListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import com.selvoro.globoid.connect.mobile.components.Animations
import kotlinx.coroutines.CoroutineScope

class SessionGroupListViewHolder(
    val view: View,
    private val context: Context,
    private val scope: CoroutineScope,
    private val sessionGroupListListener: SessionGroupListContracts.SessionGroupListListener
) :
    RecyclerView.ViewHolder(view), SessionGroupListContracts.SessionGroupListViewHolderListener {

    private val animations = Animations()

    fun bind(item: SessionGroupListItem) {
        // Enabling CHANGING transitions on the group layout animates its size change when the
        // nested list is shown or hidden.
        val sessionGroupList = view.findViewById<LinearLayout>(R.id.session_group_list)
        val itemTransitionLayout = sessionGroupList.layoutTransition
        itemTransitionLayout.enableTransitionType(LayoutTransition.CHANGING)
        // The click listener is set again on every bind so that a recycled holder toggles the item
        // it now shows.
        setupOnCellClickListener(view, item)
        // A holder whose row faded out after a deletion comes back hidden.
        view.visibility = View.VISIBLE

        // When deviceType is null, no icon is set here; otherwise its icon resource is loaded
        // through ContextCompat.
        item.deviceType?.let {
            view.findViewById<ImageView>(R.id.device_type_icon)
                .setImageDrawable(ContextCompat.getDrawable(context, it.icon))
        }
        // A null or empty platform falls back to the string resource label.
        if (item.platform.isNullOrEmpty()) {
            view.findViewById<AppCompatTextView>(R.id.platform)
                .text = context.getText(R.string.account_management_sessions_platform_fallback_label)
        } else {
            view.findViewById<AppCompatTextView>(R.id.platform)
                .text = item.platform
        }
        // Expanded rows always hide the badge, and collapsed rows show it only when the group
        // holds the current session, which matches the click handler.
        view.findViewById<AppCompatTextView>(R.id.has_current_session)
            .visibility = if (item.isExpanded) View.INVISIBLE else getHasCurrentSessionVisibility(item.hasCurrentSession)
        view.findViewById<RecyclerView>(R.id.sessions_list).visibility =
            if (item.isExpanded) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.arrow_icon).rotation = if (item.isExpanded) 270f else 90f
        // Each bind gets a new adapter over a copy of the sessions, kept as item.sessions so that
        // removals inside it stay when the row is bound again.
        view.findViewById<RecyclerView>(R.id.sessions_list).adapter =
            SessionListAdapter(item.sessions.toMutableList().also { item.sessions = it }, scope, this)
        view.findViewById<RecyclerView>(R.id.sessions_list).layoutManager =
            LinearLayoutManager(context)
    }

    private fun setupOnCellClickListener(rowView: View, sessionGroupListItem: SessionGroupListItem) {
        rowView.setOnClickListener {
            // The branch follows the state before the click, and isExpanded flips only after the
            // views change. For example, a collapsed row gets a visible list, an arrow animating
            // to 270 degrees and a hidden badge.
            if (sessionGroupListItem.isExpanded) {
                it.findViewById<RecyclerView>(R.id.sessions_list).visibility = View.GONE
                val arrowIconImageView = it.findViewById<ImageView>(R.id.arrow_icon)
                animations.rotateView(arrowIconImageView, 90f)

                rowView.findViewById<AppCompatTextView>(R.id.has_current_session)
                    .visibility = getHasCurrentSessionVisibility(sessionGroupListItem.hasCurrentSession)
            } else {
                it.findViewById<RecyclerView>(R.id.sessions_list).visibility = View.VISIBLE
                val arrowIconImageView = it.findViewById<ImageView>(R.id.arrow_icon)
                animations.rotateView(arrowIconImageView, 270f)

                rowView.findViewById<AppCompatTextView>(R.id.has_current_session).visibility =
                    View.INVISIBLE
            }
            sessionGroupListItem.isExpanded = !sessionGroupListItem.isExpanded
        }
    }

    /**
     * INVISIBLE keeps the badge's layout space, unlike GONE.
     */
    private fun getHasCurrentSessionVisibility(hasCurrentSession: Boolean): Int {
        return if (hasCurrentSession) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * The group adapter passes itself as this listener, so this call starts the fade-out and
     * removal of the whole group row at the holder's adapterPosition.
     */
    override fun onDeleteItem() {
        sessionGroupListListener.onDeleteItem(view, adapterPosition)
    }
}
