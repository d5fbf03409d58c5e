/*
 * Wires an associated accounts screen: the given view and an interactor go into a presenter. The
 * interactor wraps the service from FetchAssociatedAccountsServiceProvider, built over an
 * AccountServiceProvider for the context. All of this runs once, during construction.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.associatedAccounts.FetchAssociatedAccountsServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.AssociatedAccountsContracts
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.AssociatedAccountsInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.AssociatedAccountsPresenter

internal class AssociatedAccountsContainer(
    val view: AssociatedAccountsContracts.View,
    val context: Context
) {

    /**
     * Built once, at construction, so every read returns the same presenter tied to this view.
     */
    val presenter: AssociatedAccountsContracts.Presenter =
        AssociatedAccountsPresenter(view, provideAssociatedAccountsInteractor())

    /**
     * Only reads context, which Kotlin assigns from the constructor before body initializers such
     * as presenter run.
     */
    private fun provideAssociatedAccountsInteractor(): AssociatedAccountsContracts.Interactor =
        AssociatedAccountsInteractor(
            FetchAssociatedAccountsServiceProvider(AccountServiceProvider(context))
                .provide()
        )
}
