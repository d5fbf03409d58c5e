/*
 * Drives the linked-accounts screen: start shows the spinner, loads the associations on the IO
 * dispatcher, then lists them or shows the empty panel. Any failure hides the spinner and shows
 * the error state instead. Cancellation is rethrown, so the caller's scope can still stop the
 * load.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssociatedAccountsPresenter(
    private val view: AssociatedAccountsContracts.View,
    private val interactor: AssociatedAccountsContracts.Interactor
) : AssociatedAccountsContracts.Presenter {

    override fun publishScreenViewEvent() {
        // Reports that this screen was viewed; the presenter does not check whether the screen is
        // still shown.
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_ASSOCIATED_ACCOUNTS)
    }

    /** No linked account shows the empty panel instead of the list. */
    override suspend fun start() {
        view.showLoading()
        try {
            // withContext returns to the caller's dispatcher, so the view calls after it run there
            // and not on IO.
            val associatedAccounts = withContext(Dispatchers.IO) {
                interactor.loadAssociatedAccounts()
            }
            view.hideLoading()
            if (associatedAccounts.externalAssociations.isEmpty()) {
                view.showAssociatedAccountEmptyInfo()
            } else {
                // The view gets a mutable copy, so changing it does not alter the loaded result.
                view.showAssociatedAccounts(associatedAccounts.externalAssociations.toMutableList())
            }
        } catch (e: CancellationException) {
            // Rethrown first, since the Throwable branch below would otherwise catch the
            // cancellation and show an error on a screen that is going away.
            throw e
        } catch (throwable: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }
}
