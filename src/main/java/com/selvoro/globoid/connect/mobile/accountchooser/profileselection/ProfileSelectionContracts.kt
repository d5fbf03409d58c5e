/*
 * Contracts for the profile selection screen. The presenter's suspend start takes a user that may
 * be null, and the interactor loads the grid items for that user. The view then gets those items,
 * plus the kid items for the management button, and switches between loading and error states.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.common.BaseView

interface ProfileSelectionContracts {

    interface View : BaseView<Presenter> {

        fun showError()
        fun showLoading()
        fun hideLoading()
        fun populateProfilesGrid(profiles: List<ProfileGridItem>)
        fun setupProfileManagementButton(profiles: List<ProfileGridItemKid>)

    }

    interface Presenter {

        fun getAppName(): String

        /**
         * This is a suspend function, so it must be called from a coroutine.
         */
        suspend fun start(globoIDUser: GloboIDUser?)

        fun publishScreenViewEvent()

        fun publishHitEventCreateKidProfile()

    }

    interface Interactor {
        suspend fun loadProfilesGrid(globoIDUser: GloboIDUser?): List<ProfileGridItem>
    }
}
