/*
 * Shows a grid of profiles in a RecyclerView and turns taps into profile selection. Each item's
 * type ordinal becomes its view type, which picks one of three holders: a button that asks the
 * listener to create a kid profile, or a kid or subscriber card that shares one layout. Tapping a
 * card launches the presenter's suspend selectProfile in the given scope. The adapter is passed to
 * each presenter as the View, and its two finish methods forward the outcome to the listener.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemSubscriber
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemType
import com.selvoro.globoid.connect.mobile.accountchooser.di.ProfilesGridContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * items is read by position on every bind and count call, so the grid shows the list given at
 * construction; scope runs the selection coroutines and is handed to subscriber avatars.
 */
class ProfileSelectionGridAdapter(
    val items: List<ProfileGridItem>,
    private val scope: CoroutineScope,
    private val listener: ProfileSelectionGridContracts.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProfileSelectionGridContracts.View {

    /**
     * A new ProfilesGridContainer is built for every card holder created, so each kid or
     * subscriber holder gets its own presenter, all wired to this adapter as View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let {
            if (viewType == ProfileGridItemType.BUTTON.ordinal) {
                ProfileSelectionGridButtonViewHolder(
                    it.inflate(
                        R.layout.view_profile_grid_item_button,
                        parent,
                        false
                    ),
                    listener
                )
            } else {
                // Any view type that is neither BUTTON nor SUBSCRIBER falls through to the kid
                // holder.
                if (viewType == ProfileGridItemType.SUBSCRIBER.ordinal) {
                    ProfileSelectionGridItemSubscriberViewHolder(
                        it.inflate(
                            R.layout.view_profile_selection_grid_item,
                            parent,
                            false
                        ),
                        ProfilesGridContainer(this, parent.context).presenter,
                        scope
                    )
                } else {
                    ProfileSelectionGridItemKidViewHolder(
                        it.inflate(
                            R.layout.view_profile_selection_grid_item,
                            parent,
                            false
                        ),
                        ProfilesGridContainer(this, parent.context).presenter,
                        scope
                    )
                }
            }
        }
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder agreeing, so a kid holder is only
     * created for kid-typed items; an item whose type and class disagree would throw
     * ClassCastException here. Button holders need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].let {
            if (holder is ProfileSelectionGridItemKidViewHolder) {
                holder.bind(it as ProfileGridItemKid)
            }
            if (holder is ProfileSelectionGridItemSubscriberViewHolder) {
                holder.bind(it as ProfileGridItemSubscriber)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    /**
     * Called through the View contract by the presenters built in onCreateViewHolder; it forwards
     * success to the host listener.
     */
    override fun finishProfileSelection() {
        listener.onProfileSelected()
    }

    override fun finishProfileSelectionWithError(exception: Exception) {
        listener.onProfileSelectedFailed(exception)
    }

    /**
     * Keeps the text before the first space, e.g. "Ana Maria" gives "Ana"; a name with no space,
     * or an empty one, is returned unchanged.
     */
    private fun firstName(name: String): String {
        return name.substringBefore(" ")
    }

    /**
     * A plain nested class because it uses no adapter state; the click is wired once at creation
     * since the button carries no per-item data.
     */
    class ProfileSelectionGridButtonViewHolder(
        val view: android.view.View,
        val listener: ProfileSelectionGridContracts.Listener
    ) :
        RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener {
                listener.onCreateKidProfileTouched()
            }
        }
    }

    /**
     * Inner so it can call the adapter's firstName.
     */
    inner class ProfileSelectionGridItemKidViewHolder(
        val view: android.view.View,
        val presenter: ProfileSelectionGridContracts.Presenter,
        private val scope: CoroutineScope
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Every view is looked up and set on each bind, because a recycled holder still shows the
         * previous item's values.
         */
        fun bind(profileGridItemKid: ProfileGridItemKid) {
            view.findViewById<UserAvatarImageView>(R.id.profile_avatar).apply {
                // Kid avatars get the name as text, with the text hidden, instead of an image URL,
                // and the kid icon is shown below.
                setText(profileGridItemKid.name)
                setTextVisibility(android.view.View.GONE)
            }
            view.findViewById<AppCompatImageView>(R.id.kid_profile_icon)
                .setVisibility(android.view.View.VISIBLE)
            view.findViewById<AppCompatTextView>(R.id.profile_name).text =
                firstName(profileGridItemKid.name)
            view.findViewById<AppCompatTextView>(R.id.profile_type).text =
                view.context.getString(profileGridItemKid.type.labelResource)

            // Both branches set the border explicitly; otherwise a recycled holder could keep the
            // selected border of an earlier item.
            if (profileGridItemKid.isSelected) {
                view.findViewById<android.view.View>(R.id.profile_avatar_border)
                    .setVisibility(android.view.View.VISIBLE)
            } else {
                view.findViewById<android.view.View>(R.id.profile_avatar_border)
                    .setVisibility(android.view.View.GONE)
            }
            // The listener is replaced on each bind so a tap always selects the item currently
            // bound; selectProfile is suspend, so it is launched in the scope rather than called
            // from the click callback.
            view.setOnClickListener {
                scope.launch {
                    presenter.selectProfile(profileGridItemKid)
                }
            }
        }
    }

    inner class ProfileSelectionGridItemSubscriberViewHolder(
        val view: android.view.View,
        val presenter: ProfileSelectionGridContracts.Presenter,
        val scope: CoroutineScope
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * Works like the kid bind, but loads the avatar from photoURL instead of showing a name,
         * and does not touch the kid icon.
         */
        fun bind(profileGridItemSubscriber: ProfileGridItemSubscriber) {
            view.findViewById<UserAvatarImageView>(R.id.profile_avatar).apply {
                // The avatar gets the same scope that runs selection, before its image URL is set
                // from photoURL.toString().
                setScope(this@ProfileSelectionGridItemSubscriberViewHolder.scope)
                setImageUrl(profileGridItemSubscriber.photoURL.toString())
            }
            view.findViewById<AppCompatTextView>(R.id.profile_name).text =
                firstName(profileGridItemSubscriber.name)
            view.findViewById<AppCompatTextView>(R.id.profile_type).text =
                view.context.getString(profileGridItemSubscriber.type.labelResource)

            if (profileGridItemSubscriber.isSelected) {
                view.findViewById<android.view.View>(R.id.profile_avatar_border)
                    .setVisibility(android.view.View.VISIBLE)
            } else {
                view.findViewById<android.view.View>(R.id.profile_avatar_border)
                    .setVisibility(android.view.View.GONE)
            }
            view.setOnClickListener {
                scope.launch {
                    presenter.selectProfile(profileGridItemSubscriber)
                }
            }
        }
    }
}
