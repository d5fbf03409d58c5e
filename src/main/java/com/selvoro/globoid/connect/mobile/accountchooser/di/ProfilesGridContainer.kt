/*
 * Wires the grid part of profile selection. The interactor pairs an auth-kid service, built on the
 * context's account service provider, with a kid-profile tokens service backed by the state
 * manager from SharedPreferencesStateManager.getInstance(). The presenter receives the view and
 * this interactor.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.kids.authkidservice.AuthKidServiceProvider
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensServiceProvider
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid.ProfileSelectionGridContracts
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid.ProfileSelectionGridInteractor
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid.ProfileSelectionGridPresenter

internal class ProfilesGridContainer(
    val view: ProfileSelectionGridContracts.View,
    val context: Context,
) {
    private val accountServiceProvider = AccountServiceProvider(context)
    private val stateManager: StateManager = SharedPreferencesStateManager.getInstance()
    /**
     * kidProfileTokensServiceProvide builds its tokens service on the same state manager that the
     * other account-chooser containers obtain through getInstance.
     */
    private val kidProfileTokensServiceProvide = KidProfileTokensServiceProvider(stateManager)

    /**
     * Kotlin initializes properties in declaration order. The three fields above must therefore
     * stay above this property, because provideProfilesGridInteractor reads them during
     * construction.
     */
    val presenter: ProfileSelectionGridContracts.Presenter =
        ProfileSelectionGridPresenter(
            view = view,
            interactor = provideProfilesGridInteractor(),
        )

    /**
     * The auth-kid service and the tokens service come from separate providers, and each
     * provider's provide call runs once, while the presenter is built.
     */
    private fun provideProfilesGridInteractor(): ProfileSelectionGridContracts.Interactor =
        ProfileSelectionGridInteractor(
            authKidService = AuthKidServiceProvider(accountServiceProvider).provide(),
            kidProfileTokensService = kidProfileTokensServiceProvide.provide(),
        )
}
