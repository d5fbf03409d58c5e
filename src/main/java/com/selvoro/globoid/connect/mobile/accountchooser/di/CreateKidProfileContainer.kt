/*
 * Wires the create-kid-profile screen. It builds an account service provider from the context,
 * wraps it in a create-kid service and feeds that to an interactor, which the presenter receives
 * together with the view.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.kids.createkidservice.CreateKidServiceProvider
import com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile.CreateKidProfileContracts
import com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile.CreateKidProfileInteractor
import com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile.CreateKidProfilePresenter

internal class CreateKidProfileContainer(
    val view: CreateKidProfileContracts.View,
    val context: Context,
) {
    private val accountServiceProvider = AccountServiceProvider(context)

    /**
     * The presenter is built while the container is being constructed. Kotlin runs property
     * initializers in declaration order, so accountServiceProvider must stay declared above this
     * line, or provideCreateKidProfileInteractor would read it before it is set.
     */
    val presenter: CreateKidProfileContracts.Presenter =
        CreateKidProfilePresenter(
            view = view,
            interactor = provideCreateKidProfileInteractor(),
        )

    /**
     * Each call builds a fresh CreateKidServiceProvider. It runs once per container, from the
     * presenter initializer.
     */
    private fun provideCreateKidProfileInteractor(): CreateKidProfileContracts.Interactor =
        CreateKidProfileInteractor(
            service = CreateKidServiceProvider(accountServiceProvider).provide(),
        )
}
