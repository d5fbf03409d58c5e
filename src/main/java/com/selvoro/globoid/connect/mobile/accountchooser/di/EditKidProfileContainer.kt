/*
 * Wires the edit-kid-profile screen. An update-kid service, built on the context's account service
 * provider, goes into the interactor, and the presenter receives that interactor together with the
 * view.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.kids.updatekidservice.UpdateKidServiceProvider
import com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile.EditKidProfileContracts
import com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile.EditKidProfileInteractor
import com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile.EditKidProfilePresenter

internal class EditKidProfileContainer(
    val view: EditKidProfileContracts.View,
    val context: Context,
) {
    private val accountServiceProvider = AccountServiceProvider(context)

    /**
     * The presenter is created in the constructor. It depends on accountServiceProvider already
     * being initialized, which holds because that field is declared first.
     */
    val presenter: EditKidProfileContracts.Presenter =
        EditKidProfilePresenter(
            view = view,
            interactor = provideEditKidProfileInteractor(),
        )

    /**
     * A new UpdateKidServiceProvider is created here and asked for its service once, when the
     * presenter is built.
     */
    private fun provideEditKidProfileInteractor(): EditKidProfileContracts.Interactor =
        EditKidProfileInteractor(
            service = UpdateKidServiceProvider(accountServiceProvider).provide(),
        )
}
