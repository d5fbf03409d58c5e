/*
 * Creates the home screen's presenter by pairing the view with an interactor. That interactor
 * takes the account info service from FetchAccountInfoServiceProvider over an
 * AccountServiceProvider for the context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.accountInfo.FetchAccountInfoServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeContracts
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomePresenter

internal class HomeContainer(
    val view: HomeContracts.View,
    val context: Context
) {

    /**
     * Evaluated when the container is constructed, not on first access.
     */
    val presenter: HomeContracts.Presenter =
        HomePresenter(view, provideHomeInteractor())

    /**
     * Relies only on context, already assigned before property initializers run.
     */
    private fun provideHomeInteractor(): HomeContracts.Interactor {
        return HomeInteractor(
            FetchAccountInfoServiceProvider(AccountServiceProvider(context)).provide()
        )
    }
}
