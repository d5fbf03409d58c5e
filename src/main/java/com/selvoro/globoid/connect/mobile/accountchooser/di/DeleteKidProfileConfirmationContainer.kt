/*
 * Wires the delete-kid confirmation screen. The interactor gets two dependencies: a delete-kid
 * service built on the context's account service provider, and a kid-profile tokens service backed
 * by the state manager from SharedPreferencesStateManager.getInstance(). The presenter is then
 * built around the view and that interactor, so deletion and token cleanup share this one wiring.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.kids.deletekidservice.DeleteKidServiceProvider
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensServiceProvider
import com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation.DeleteKidProfileConfirmationContracts
import com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation.DeleteKidProfileConfirmationInteractor
import com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation.DeleteKidProfileConfirmationPresenter

internal class DeleteKidProfileConfirmationContainer(
    val view: DeleteKidProfileConfirmationContracts.View,
    val context: Context,
) {
    private val accountServiceProvider = AccountServiceProvider(context)
    /**
     * The tokens service reads and clears state through this manager. Screens that obtain the same
     * instance see the selected-kid tokens that this screen clears.
     */
    private val stateManager: StateManager = SharedPreferencesStateManager.getInstance()
    private val kidProfileTokensServiceProvider = KidProfileTokensServiceProvider(stateManager)

    /**
     * This property is initialized during construction, after the three fields above. Moving it
     * above them would make the provide function read fields that are not yet set.
     */
    val presenter: DeleteKidProfileConfirmationContracts.Presenter =
        DeleteKidProfileConfirmationPresenter(
            view = view,
            interactor = provideDeleteKidProfileConfirmationInteractor(),
        )

    /**
     * The delete service and the tokens service come from different providers. The interactor
     * needs both so it can clear local tokens after a remote deletion.
     */
    private fun provideDeleteKidProfileConfirmationInteractor(): DeleteKidProfileConfirmationContracts.Interactor =
        DeleteKidProfileConfirmationInteractor(
            service = DeleteKidServiceProvider(accountServiceProvider).provide(),
            kidProfileTokensService = kidProfileTokensServiceProvider.provide(),
        )
}
