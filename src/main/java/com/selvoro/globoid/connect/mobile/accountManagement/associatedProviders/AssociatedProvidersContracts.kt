/*
 * Defines the associated-providers screen as view, presenter and interactor roles: the presenter's
 * suspending start moves the view through loading, list or error states, using list items that the
 * interactor loads.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders

import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model.AssociatedProviderListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface AssociatedProvidersContracts {

    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun showAssociatedProviders(associatedProviders: List<AssociatedProviderListItem>)
    }

    interface Presenter {
        suspend fun start()
        fun publishScreenViewEvent()
    }

    interface Interactor {
        suspend fun loadAssociatedProviders(): List<AssociatedProviderListItem>
    }
}
