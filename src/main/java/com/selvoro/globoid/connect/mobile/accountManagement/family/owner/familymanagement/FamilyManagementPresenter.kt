/*
 * Drives the family management screen. start shows a loading state, then fetches owner info
 * through the interactor on the IO dispatcher and renders it. A failure instead hides the loading
 * state and shows an error. Rendering has two branches: the layout for a family without members
 * with a product list, or the member list with a products link and a remaining-spots message. The
 * analytics methods only publish events and do not touch the view.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyOwnerInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FamilyManagementPresenter(
    private val view: FamilyManagementContracts.View,
    private val interactor: FamilyManagementContracts.Interactor
) : FamilyManagementContracts.Presenter {

    override suspend fun start() {
        view.showLoading()
        loadFamilyInfo()
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER)
    }

    override fun publishHitEventFamilyOwnerAddMember() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_ADD_MEMBER)
    }

    override fun publishHitEventFamilyOwnerShowProducts() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_SHOW_PRODUCTS)
    }

    private suspend fun loadFamilyInfo() {
        try {
            // Only the fetch runs on the IO dispatcher, and the view calls that follow run in the
            // caller's context.
            val familyInfo = withContext(Dispatchers.IO) {
                interactor.loadOwnerInfo()
            }
            showFamilyInfo(familyInfo)
            // The loading state is hidden only after rendering finishes, so an exception thrown
            // during rendering falls through to the error branch.
            view.hideLoading()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it stops the coroutine rather than being shown as
            // an error.
            throw e
        } catch (_: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }

    private fun showFamilyInfo(familyInfo: FamilyOwnerInfo) {
        view.showFamilyManagementSubtitle(familyInfo.maxSize)

        // The list includes pending invites, so a family with only invites takes the members
        // branch.
        if (familyInfo.members.isEmpty()) {
            view.showFamilyWithoutMembersTitle()
            view.showFamilyProducts(familyInfo.products)
        } else {
            view.setupFamilyProductsLink(familyInfo.products)
            view.showFamilyWithMembersTitle()
            view.showFamilyMembers(familyInfo.members)

            showRemainingSpotsMessage(familyInfo.remainingSpots)
        }
    }

    private fun showRemainingSpotsMessage(remainingSpots: Int) {
        // A count of 2 shows the count message, while 0 or a negative count shows the no-spots
        // message.
        if (remainingSpots > 0) {
            view.showRemainingSpotsMessage(remainingSpots)
        } else {
            view.showNoRemainingSpotsMessage()
        }
    }
}
