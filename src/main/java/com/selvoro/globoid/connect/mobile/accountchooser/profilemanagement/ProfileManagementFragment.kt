/*
 * Shows the kid profiles passed in the fragment arguments as a centred flexbox grid inside a
 * scroll container. The fragment itself is the grid adapter's listener. When a profile is tapped,
 * the fragment stores it in the same arguments bundle and navigates to the edit screen with that
 * bundle.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profilemanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.profilemanagement.grid.ProfileManagementGridAdapter
import com.selvoro.globoid.connect.mobile.accountchooser.profilemanagement.grid.ProfileManagementGridContracts
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class ProfileManagementFragment :
    AccountChooserBaseFragment(), ProfileManagementGridContracts.Listener {

    /**
     * Stays null until populateProfilesGrid runs, which never happens when there are no arguments
     * or no profile list.
     */
    var profileManagementGridAdapter: ProfileManagementGridAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class result is discarded; only this fragment's own inflated layout is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_profile_management, container, false)
        setupToolbarIcon(view, R.drawable.ic_arrow_back)
        arguments?.let {
            loadProfiles(view, it)
        }
        return view
    }

    private fun loadProfiles(view: View, bundle: Bundle) {
        // The key must match the one the caller used; a missing list returns null, so the grid and
        // container are left untouched.
        val profiles =
            bundle.getParcelableArrayList<ProfileGridItemKid>("accountChooserKidProfilesExtra")
        profiles?.let {
            populateProfilesGrid(view, it)
        }
    }

    fun populateProfilesGrid(view: View, profiles: List<ProfileGridItemKid>) {
        // The container is shown whenever a list exists, even an empty one.
        view.findViewById<NestedScrollView>(R.id.container)?.visibility = View.VISIBLE

        profileManagementGridAdapter =
            ProfileManagementGridAdapter(profiles, this@ProfileManagementFragment)

        // Items are laid out in rows and centred both along each row and across it.
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }

        view.findViewById<RecyclerView>(R.id.profiles_grid)?.layoutManager = layoutManager

        view.findViewById<RecyclerView>(R.id.profiles_grid)?.adapter = profileManagementGridAdapter
    }

    override fun onProfileSelected(profileGridItemKid: ProfileGridItemKid) {
        arguments?.let {
            // Writes into the fragment's own arguments, so the edit screen receives the profile
            // list and the selection together; a later tap overwrites the selection. With no
            // arguments, a tap does nothing.
            it.putParcelable("accountChooserEditSelectedKidProfileExtra", profileGridItemKid)
            findNavController().navigate(
                R.id.action_fragment_profile_management_to_edit_kid_profile, it
            )
        }
    }
}
