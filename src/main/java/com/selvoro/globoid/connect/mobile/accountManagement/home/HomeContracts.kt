/*
 * Defines how the account-management home screen fits together. The Presenter drives View
 * callbacks for loading, errors, menu hiding and family navigation. It uses account info fetched
 * through the Interactor.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.home

import com.selvoro.globoid.connect.accountManagement.accountInfo.response.AccountInfo
import com.selvoro.globoid.connect.mobile.common.BaseView

interface HomeContracts {

    interface View : BaseView<Presenter> {

        fun showLoading()

        fun hideLoading()

        fun showError()

        fun hideFamilyMenu()

        fun hideFamilyOwnerMenu()

        fun hideFamilyMemberMenu()

        fun hideAssociatedProvidersMenu()

        fun navigateToFamilyOwnerManagement()

        fun navigateToFamilyMemberManagement()
    }

    interface Presenter {

        /**
         * The flag chooses between navigating to family management and setting up the menu.
         */
        suspend fun start(navigateToFamilyManagement: Boolean)

        fun publishScreenViewEvent()
    }

    interface Interactor {
        suspend fun performFetchAccountInfo(): AccountInfo
    }
}
