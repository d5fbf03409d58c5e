/*
 * Builds the sessions screen's presenter from the view and an interactor. The interactor needs two
 * services: a fetch service and a delete-all service, each from its own provider over a separate
 * AccountServiceProvider for the same context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.sessions.DeleteAllSessionsServiceProvider
import com.selvoro.globoid.connect.accountManagement.sessions.FetchSessionsServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.SessionsContracts
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.SessionsInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.SessionsPresenter

internal class SessionsContainer(
    val view: SessionsContracts.View,
    val context: Context
) {

    /**
     * Created once in the initializer; later reads reuse this instance.
     */
    val presenter: SessionsContracts.Presenter =
        SessionsPresenter(view, provideSessionsInteractor())

    /**
     * Argument order matters: the fetch service comes first and the delete-all service second,
     * matching SessionsInteractor's constructor. Two distinct AccountServiceProvider objects are
     * created, one for each service.
     */
    private fun provideSessionsInteractor(): SessionsContracts.Interactor =
        SessionsInteractor(
            FetchSessionsServiceProvider(
                AccountServiceProvider(context)
            ).provide(),
            DeleteAllSessionsServiceProvider(
                AccountServiceProvider(context)
            ).provide()
        )
}
