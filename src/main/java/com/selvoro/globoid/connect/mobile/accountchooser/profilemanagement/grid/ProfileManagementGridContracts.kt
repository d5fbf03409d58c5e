/*
 * Callback a grid host implements to learn which kid profile the user tapped.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profilemanagement.grid

import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid

interface ProfileManagementGridContracts {

    interface Listener {

        fun onProfileSelected(profileGridItemKid: ProfileGridItemKid)

    }
}
