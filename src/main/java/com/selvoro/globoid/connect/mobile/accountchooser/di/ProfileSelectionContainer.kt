/*
 * Wires the profile-selection screen. The interactor combines two services: a list-kids service
 * built on the context's account service provider, and a kid-profile tokens service backed by the
 * state manager from SharedPreferencesStateManager.getInstance(). The presenter receives the view
 * and this interactor, and everything is created once, in declaration order, when the container is
 * constructed.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.kids.listkidsservice.ListKidsServiceProvider
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensServiceProvider
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.ProfileSelectionContracts
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.ProfileSelectionInteractor
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.ProfileSelectionPresenter

internal class ProfileSelectionContainer(
    val view: ProfileSelectionContracts.View,
    val context: Context,
) {
    private val accountServiceProvider = AccountServiceProvider(context)
    /**
     * The tokens service reads the same stored state as the other containers that obtain this
     * manager through getInstance.
     */
    private val stateManager: StateManager = SharedPreferencesStateManager.getInstance()
    private val kidProfileTokensServiceProvider = KidProfileTokensServiceProvider(stateManager)

    /**
     * This initializer calls provideProfileSelectionInteractor, which reads accountServiceProvider
     * and kidProfileTokensServiceProvider. Both must be declared above this property so they are
     * set first.
     */
    val presenter: ProfileSelectionContracts.Presenter =
        ProfileSelectionPresenter(
            view = view,
            interactor = provideProfileSelectionInteractor(),
        )

    /**
     * The listing comes from the remote kids service, and the selection tokens come from local
     * storage. The interactor gets both so the screen can combine them.
     */
    private fun provideProfileSelectionInteractor(): ProfileSelectionContracts.Interactor =
        ProfileSelectionInteractor(
            listKidsService = ListKidsServiceProvider(accountServiceProvider).provide(),
            kidProfileTokensService = kidProfileTokensServiceProvider.provide(),
        )
}
