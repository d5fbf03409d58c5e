/*
 * Runs the family-member screen: start shows a loader, then loads member info and the leave check
 * through the interactor on the IO dispatcher and passes the results to the view. The two calls
 * run one after the other, and a failure in either skips all view setup. The publish methods only
 * send fixed analytics events to the shared EventBus.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyMemberManagementPresenter(
    private val view: FamilyMemberManagementContracts.View,
    private val interactor: FamilyMemberManagementContracts.Interactor
) : FamilyMemberManagementContracts.Presenter {

    /**
     * The loader is shown before loading begins, and loadFamilyInfo hides it on both success and
     * error.
     */
    override suspend fun start(email: String?) {
        view.showLoading()
        loadFamilyInfo(email)
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER)
    }

    override fun publishHitEventFamilyMemberLeaveFamily() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY)
    }

    override fun publishHitEventFamilyMemberShowProducts() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_MEMBER_SHOW_PRODUCTS)
    }

    private suspend fun loadFamilyInfo(email: String?) {
        try {
            val memberInfo = withContext(Dispatchers.IO) {
                interactor.loadMemberInfo()
            }
            val memberLeaveValidation = withContext(Dispatchers.IO) {
                interactor.validateLeaveFamily()
            }
            // The email passed in, which may be null, is carried into the leave info along with
            // the owner and flags.
            val familyMemberLeaveInfo = FamilyMemberLeaveInfo(email, memberInfo.owner, memberLeaveValidation)
            view.showFamilyOwnerInfo(memberInfo.owner)
            view.setupFamilyProductsLink(memberInfo.owner.name, memberInfo.products)
            view.setupFamilyMemberLeaveButton(familyMemberLeaveInfo)
            view.hideLoading()
        } catch (e: CancellationException) {
            throw e
        } catch (error: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }
}
