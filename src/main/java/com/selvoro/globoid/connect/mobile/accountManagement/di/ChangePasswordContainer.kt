/*
 * Assembles the change password screen: a ChangePasswordPresenter over the given view and an
 * interactor. The interactor holds the service from ChangePasswordServiceProvider, backed by an
 * AccountServiceProvider for the context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.changePassword.ChangePasswordServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.ChangePasswordContracts
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.ChangePasswordInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.ChangePasswordPresenter

internal class ChangePasswordContainer(
    val view: ChangePasswordContracts.View,
    val context: Context
) {

    /**
     * Initialized once during construction; the view passed in is the one the presenter reports
     * to.
     */
    val presenter: ChangePasswordContracts.Presenter =
        ChangePasswordPresenter(view, provideChangePasswordInteractor())

    /**
     * Safe to call from the initializer above because context is a constructor property and is set
     * first.
     */
    private fun provideChangePasswordInteractor(): ChangePasswordContracts.Interactor {
        return ChangePasswordInteractor(
            ChangePasswordServiceProvider(AccountServiceProvider(context)).provide()
        )
    }
}
