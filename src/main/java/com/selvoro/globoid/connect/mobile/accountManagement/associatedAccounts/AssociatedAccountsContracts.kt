/*
 * Declares the view, interactor and presenter roles of the associated-accounts screen. The
 * interactor's suspending load returns AssociatedAccounts. The presenter exposes a suspending
 * start and a screen-view event, and the view offers loading, list, empty and error states.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts

import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.AssociatedAccounts
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.ExternalAssociation
import com.selvoro.globoid.connect.mobile.common.BaseView

interface AssociatedAccountsContracts {
    interface View : BaseView<Presenter> {
        fun showLoading()
        fun showAssociatedAccounts(associatedAccounts: MutableList<ExternalAssociation>)
        fun showAssociatedAccountEmptyInfo()
        fun hideLoading()
        fun showError()
    }

    interface Interactor {
        suspend fun loadAssociatedAccounts(): AssociatedAccounts
    }

    interface Presenter {
        suspend fun start()
        fun publishScreenViewEvent()
    }
}
