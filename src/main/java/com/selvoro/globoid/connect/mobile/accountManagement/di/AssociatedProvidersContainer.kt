/*
 * Builds the associated providers screen's presenter from the given view and an interactor. The
 * interactor gets the fetch service that FetchAssociatedProvidersServiceProvider provides over an
 * AccountServiceProvider for the context. The chain is evaluated eagerly when the container is
 * created.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.associatedProviders.FetchAssociatedProvidersServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.AssociatedProvidersContracts
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.AssociatedProvidersInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.AssociatedProvidersPresenter

internal class AssociatedProvidersContainer(
    val view: AssociatedProvidersContracts.View,
    val context: Context
) {

    /**
     * Assigned in the initializer, so the interactor and its service exist before any caller can
     * reach the presenter.
     */
    val presenter: AssociatedProvidersContracts.Presenter =
        AssociatedProvidersPresenter(view, provideAssociatedProvidersInteractor())

    /**
     * Each call creates a new AccountServiceProvider from context; here it is called exactly once,
     * by the presenter initializer.
     */
    private fun provideAssociatedProvidersInteractor(): AssociatedProvidersContracts.Interactor =
        AssociatedProvidersInteractor(
            FetchAssociatedProvidersServiceProvider(AccountServiceProvider(context))
                .provide()
        )
}
