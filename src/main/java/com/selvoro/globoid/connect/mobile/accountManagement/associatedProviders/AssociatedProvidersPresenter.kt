/*
 * Drives the associated-providers view: start shows loading, fetches items on the IO dispatcher,
 * then shows either the list or the error panel, while publishScreenViewEvent separately reports
 * the screen view to the analytics EventBus.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssociatedProvidersPresenter(
    private val view: AssociatedProvidersContracts.View,
    private val interactor: AssociatedProvidersContracts.Interactor
) : AssociatedProvidersContracts.Presenter {

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(
            ScreenViewEventType.ACCOUNT_MANAGEMENT_ASSOCIATED_PROVIDERS
        )
    }

    override suspend fun start() {
        view.showLoading()
        loadAssociatedProviders()
    }

    private suspend fun loadAssociatedProviders() {
        try {
            // The interactor runs on Dispatchers.IO; the view calls that follow resume in the
            // caller's context.
            val associatedProviders = withContext(Dispatchers.IO) {
                interactor.loadAssociatedProviders()
            }
            view.hideLoading()
            view.showAssociatedProviders(associatedProviders)
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }
}
