/*
 * Draws one family member row and opens the member menu when the row is tapped. Binding gives the
 * avatar view the coroutine scope, then lets the holder's own presenter call back into one of two
 * display methods, depending on whether the invite was accepted. Both display methods set the same
 * containers' visibility in opposite directions, so a recycled row switches between the accepted
 * and pending layouts. A tap passes the item in a Bundle to the menu dialog through the navigation
 * controller.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import kotlinx.coroutines.CoroutineScope

class FamilyMemberListViewHolder(
    val view: View,
    val context: Context,
    private val scope: CoroutineScope
) : RecyclerView.ViewHolder(view), FamilyMemberListContracts.View {
    override var presenter: FamilyMemberListContracts.Presenter? = FamilyMemberListPresenter(this)

    fun bindFamilyMemberItem(familyMemberItem: FamilyMemberItem) {
        // Set before the presenter runs, so the avatar already has its scope when the display
        // methods give it an image URL or text.
        view.findViewById<UserAvatarImageView>(R.id.device_type_icon).setScope(scope)

        presenter?.onBindFamilyMemberItem(familyMemberItem)

        // Each bind sets a new listener that replaces the one from the row's previous item, so a
        // tap opens the menu for the item now shown.
        view.setOnClickListener {
            showMemberManagementMenuDialog(familyMemberItem)
        }
    }

    override fun showFamilyMember(familyMemberItem: FamilyMemberItem) {
        view.findViewById<AppCompatTextView>(R.id.title_name).text = familyMemberItem.name
        view.findViewById<AppCompatTextView>(R.id.subtitle_email).text = familyMemberItem.email
        view.findViewById<LinearLayout>(R.id.expiration_date_container).visibility = View.GONE
        view.findViewById<AppCompatTextView>(R.id.subtitle_email).visibility = View.VISIBLE

        // The picture URL is applied only when one exists, and the name is used as avatar text
        // only when it is non-null.
        familyMemberItem.picture?.let { view.findViewById<UserAvatarImageView>(R.id.device_type_icon).setImageUrl(it) }
        familyMemberItem.name?.let {
            view.findViewById<UserAvatarImageView>(R.id.device_type_icon).setText(it)
        }
    }

    override fun showFamilyMemberWithPendingInvite(familyMemberItem: FamilyMemberItem) {
        view.findViewById<AppCompatTextView>(R.id.expiration_date).text =
            context.resources.getString(R.string.family_management_invite_expires, familyMemberItem.expirationDate)
        view.findViewById<AppCompatTextView>(R.id.title_name).text = familyMemberItem.email
        view.findViewById<LinearLayout>(R.id.expiration_date_container).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.subtitle_email).visibility = View.GONE

        familyMemberItem.email?.let {
            view.findViewById<UserAvatarImageView>(R.id.device_type_icon).setText(it)
        }
    }

    private fun showMemberManagementMenuDialog(familyMemberItem: FamilyMemberItem) {
        val bundle = Bundle()
        // This key must match the one the menu dialog reads its arguments by.
        bundle.putParcelable("familyMemberExtra", familyMemberItem)

        view.findNavController().navigate(
            R.id.action_fragment_family_management_to_dialog_fragment_family_member_menu,
            bundle
        )
    }
}
