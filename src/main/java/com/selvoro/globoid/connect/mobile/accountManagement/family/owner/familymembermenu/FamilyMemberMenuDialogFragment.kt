/*
 * Shows a bottom sheet menu for one family member, read from the fragment arguments under
 * familyMemberExtra. Once the view exists, the presenter sets the title and chooses either a
 * single remove option or, for a pending invite, resend and cancel options. Each option reports an
 * analytics hit through the presenter and then navigates onward, passing the same arguments bundle
 * so the next screen receives the same member.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu.menu.MenuAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu.menu.MenuItem
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FamilyMemberMenuDialogFragment : BottomSheetDialogFragment(), FamilyMemberMenuContracts.View {
    override var presenter: FamilyMemberMenuContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created here, before any view exists, so it is in place when
        // onViewCreated calls start.
        presenter = FamilyMemberMenuPresenter(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_fragment_family_member_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // start runs only after the view is created, because setDialogTitle and populateMenu find
        // their views through this.view; when the argument is missing, no title or menu is set.
        arguments?.getParcelable<FamilyMemberItem>("familyMemberExtra")?.let { familyMember ->
            presenter?.start(familyMember)
        }
    }

    override fun setDialogTitle(title: String?) {
        this.view?.findViewById<AppCompatTextView>(R.id.title)?.let {
            it.text = title
        }
    }

    override fun showMemberMenuOptions() {
        populateMenu(
            listOf(
                MenuItem(R.drawable.ic_delete, getString(R.string.family_member_removal_menu_label)) {
                    presenter?.publishHitEventFamilyOwnerRemoveMember()
                    // The current arguments are forwarded unchanged, so the removal screen gets
                    // the same member under the same key.
                    findNavController().navigate(
                        R.id.action_dialog_fragment_family_member_menu_to_fragment_family_member_removal,
                        arguments
                    )
                }
            )
        )
    }

    override fun showMemberWithPendingInviteMenuOptions() {
        populateMenu(
            listOf(
                MenuItem(R.drawable.ic_resend_invite, getString(R.string.family_resend_invite_menu_label)) {
                    presenter?.publishHitEventFamilyOwnerResendInvite()
                    findNavController().navigate(
                        R.id.action_dialog_fragment_family_member_menu_to_fragment_family_invite_resend,
                        arguments
                    )
                },
                MenuItem(R.drawable.ic_close, getString(R.string.family_invite_cancel_menu_label)) {
                    presenter?.publishHitEventFamilyOwnerCancelInvite()
                    findNavController().navigate(
                        R.id.action_dialog_fragment_family_member_menu_to_fragment_family_invite_cancel,
                        arguments
                    )
                }
            )
        )
    }

    private fun populateMenu(menuItems: List<MenuItem>) {
        // A new adapter and layout manager are set on every call, so the menu lists exactly the
        // given items.
        view?.findViewById<RecyclerView>(R.id.menu)?.let {
            it.adapter = MenuAdapter(menuItems)
            it.layoutManager = LinearLayoutManager(it.context)
        }

        view?.findViewById<RecyclerView>(R.id.menu)?.adapter?.notifyDataSetChanged()
    }
}
