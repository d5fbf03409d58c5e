/*
 * Declares the contract for the family management screen: the View exposes display operations for
 * loading, titles, member and product lists, spot messages and errors, the Presenter drives it
 * through a suspending start plus event publishing, and the Interactor supplies the owner
 * information.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement

import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyOwnerInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyManagementContracts {

    interface View : BaseView<Presenter> {

        fun showLoading()

        fun hideLoading()

        fun showFamilyWithMembersTitle()

        fun showFamilyManagementSubtitle(maxSize: Int)

        fun showFamilyMembers(members: List<FamilyMemberItem>)

        fun showRemainingSpotsMessage(remainingSpots: Int)

        fun showNoRemainingSpotsMessage()

        fun showFamilyWithoutMembersTitle()

        fun showError()

        fun showFamilyProducts(products: List<FamilyProductListItem>)

        fun setupFamilyProductsLink(products: List<FamilyProductListItem>)
    }

    interface Presenter {
        /**
         * Suspending, so callers must run it inside a coroutine; the fragment launches it in its
         * view lifecycle scope.
         */
        suspend fun start()

        fun publishScreenViewEvent()

        fun publishHitEventFamilyOwnerAddMember()

        fun publishHitEventFamilyOwnerShowProducts()
    }

    interface Interactor {
        suspend fun loadOwnerInfo(): FamilyOwnerInfo
    }
}
