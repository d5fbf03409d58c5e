/*
 * Sets out the contracts for the profile grid. The adapter implements View, presenters and
 * interactors each offer a suspend selectProfile for one item, and Listener carries create-kid
 * taps and selection success or failure to the host.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid

import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem

interface ProfileSelectionGridContracts {
    interface View {
        fun finishProfileSelection()
        fun finishProfileSelectionWithError(exception: Exception)
    }

    interface Presenter {
        suspend fun selectProfile(profileGridItem: ProfileGridItem)
    }

    interface Interactor {
        suspend fun selectProfile(profileGridItem: ProfileGridItem)
    }

    interface Listener {
        fun onCreateKidProfileTouched()
        fun onProfileSelected()
        fun onProfileSelectedFailed(exception: Exception)
    }
}
