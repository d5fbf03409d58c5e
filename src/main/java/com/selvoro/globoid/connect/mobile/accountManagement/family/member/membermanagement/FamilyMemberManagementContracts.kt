/*
 * Declares the contracts for the family member management screen. The interactor supplies member
 * info and a leave validation. The presenter starts the screen with an optional email and
 * publishes screen-view and hit events. The view renders owner info, a products link and the leave
 * button.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement

import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveValidation
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyOwner
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyMemberManagementContracts {

    interface Interactor {
        suspend fun loadMemberInfo(): FamilyMemberInfo

        suspend fun validateLeaveFamily() : FamilyMemberLeaveValidation
    }

    interface Presenter {
        suspend fun start(email: String?)
        fun publishScreenViewEvent()
        fun publishHitEventFamilyMemberLeaveFamily()
        fun publishHitEventFamilyMemberShowProducts()
    }

    interface View : BaseView<Presenter> {
        /**
         * Takes no arguments, unlike the leave screen's showError, which receives the owner id.
         */
        fun showError()
        fun hideLoading()
        fun showLoading()
        fun showFamilyOwnerInfo(owner: FamilyOwner)
        fun setupFamilyProductsLink(ownerName: String, products: List<FamilyProductListItem>)
        /**
         * Receives the FamilyMemberLeaveInfo type that
         * FamilyMemberLeavePresenter.setUpValidationMessage reads to choose its text.
         */
        fun setupFamilyMemberLeaveButton(familyMemberLeaveInfo: FamilyMemberLeaveInfo)
    }
}
