/*
 * Shows a list of kid profiles in a RecyclerView grid and passes a tap on any item to the listener
 * given at construction. The list is held as given, and the adapter offers no way to replace or
 * edit it. Each holder fills its inflated layout from one item and sets its own click handler.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profilemanagement.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid

class ProfileManagementGridAdapter(
    val items: List<ProfileGridItemKid>,
    private val listener: ProfileManagementGridContracts.Listener
) : RecyclerView.Adapter<ProfileManagementGridAdapter.ProfileManagementItemViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileManagementItemViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.view_profile_management_grid_item,
                parent,
                false
            )
        // The holder keeps the listener so that each bind can attach a click handler for the item
        // it currently shows.
        return ProfileManagementItemViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ProfileManagementItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The item count is the list size, so an empty list shows an empty grid.
     */
    override fun getItemCount() = items.size

    class ProfileManagementItemViewHolder(
        val view: View,
        val listener: ProfileManagementGridContracts.Listener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Holders are reused, so each call overwrites the text, the visibility and the click
         * listener left by the previous item. The kid icon is set visible every time, and the
         * avatar's own text is hidden.
         */
        fun bind(profileGridItemKid: ProfileGridItemKid) {
            view.findViewById<UserAvatarImageView>(R.id.profile_avatar).setText(profileGridItemKid.name)
            view.findViewById<UserAvatarImageView>(R.id.profile_avatar).setTextVisibility(View.GONE)
            view.findViewById<AppCompatImageView>(R.id.kid_profile_icon).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.profile_name).text = profileGridItemKid.name
            // labelResource is used as a string resource id and resolved through the view's
            // context.
            view.findViewById<AppCompatTextView>(R.id.profile_type).text = view.context.getString(profileGridItemKid.type.labelResource)
            view.setOnClickListener {
                listener.onProfileSelected(profileGridItemKid)
            }
        }
    }

}
