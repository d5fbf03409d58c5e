/*
 * Loads account info for the account-management home screen. It then either sends the user to
 * family owner or member management, or hides the menu entries that don't apply to the account.
 * start shows loading, fetches on the IO dispatcher, then branches on its flag.
 * publishScreenViewEvent separately reports the screen view to the analytics event bus.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.home

import com.selvoro.globoid.connect.accountManagement.accountInfo.response.AccountInfo
import com.selvoro.globoid.connect.accountManagement.accountInfo.response.FamilyStatus.Membership
import com.selvoro.globoid.connect.accountManagement.accountInfo.response.FamilyStatus.Membership.MEMBER
import com.selvoro.globoid.connect.accountManagement.accountInfo.response.FamilyStatus.Membership.OWNER
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeContracts.Interactor
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeContracts.Presenter
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeContracts.View
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomePresenter(
    private val view: View,
    private val interactor: Interactor
) : Presenter {

    override suspend fun start(navigateToFamilyManagement: Boolean) {
        view.showLoading()
        try {
            // The fetch runs on Dispatchers.IO and then resumes on the caller's context. The View
            // calls below therefore run on whatever dispatcher start was launched from.
            val accountInfo = withContext(Dispatchers.IO) {
                interactor.performFetchAccountInfo()
            }
            if (navigateToFamilyManagement) {
                navigateToFamilyManagementByFamilyMembership(accountInfo.familyStatus.membership)
            } else {
                showMenuByAccountInfo(accountInfo)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            // Any other failure shows the error view. This includes the IllegalArgumentException
            // thrown for a membership other than OWNER or MEMBER, null included.
            view.showError()
        } finally {
            // Runs after success, failure and cancellation alike, so the loading indicator shown
            // at the start is hidden on every exit path.
            view.hideLoading()
        }
    }

    private fun navigateToFamilyManagementByFamilyMembership(familyMembership: Membership?) {
        when (familyMembership) {
            OWNER -> view.navigateToFamilyOwnerManagement()
            MEMBER -> view.navigateToFamilyMemberManagement()
            else -> throw IllegalArgumentException("You cannot open family management with a NO_FAMILY user.")
        }
    }

    private fun showMenuByAccountInfo(accountInfo: AccountInfo) {
        with(accountInfo.familyStatus) {
            when (membership) {
                OWNER -> view.hideFamilyMemberMenu()
                MEMBER -> view.hideFamilyOwnerMenu()
                else -> view.hideFamilyMenu()
            }
        }
        with(accountInfo.associatedProvidersStatus) {
            if (enabled.not()) {
                view.hideAssociatedProvidersMenu()
            }
        }
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT)
    }
}
