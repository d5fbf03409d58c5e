/*
 * Wires the session list screen: the presenter gets the view and an interactor. The interactor
 * holds only the single-session delete service from DeleteSessionServiceProvider, so this
 * container supplies no fetch service.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.sessions.DeleteSessionServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list.SessionListContracts
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list.SessionListInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.list.SessionListPresenter

internal class SessionListContainer(
    val view: SessionListContracts.View,
    val context: Context
) {

    /**
     * One presenter per container, created eagerly at construction.
     */
    val presenter: SessionListContracts.Presenter =
        SessionListPresenter(view, provideSessionListInteractor())

    /**
     * A fresh AccountServiceProvider is built here from context, which the constructor has already
     * set when this runs.
     */
    private fun provideSessionListInteractor(): SessionListContracts.Interactor =
        SessionListInteractor(
            DeleteSessionServiceProvider(AccountServiceProvider(context)).provide()
        )
}
