/*
 * Runs a profile selection on the IO dispatcher and reports how it went to the view. The
 * interactor does the work, and then the view is told to finish normally or with the caught
 * exception. Both view callbacks are also invoked on that IO context, not on the caller's.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid

import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileSelectionGridPresenter(
    val view: ProfileSelectionGridContracts.View,
    val interactor: ProfileSelectionGridContracts.Interactor
) : ProfileSelectionGridContracts.Presenter {

    override suspend fun selectProfile(profileGridItem: ProfileGridItem) {
        withContext(Dispatchers.IO) {
            try {
                interactor.selectProfile(profileGridItem)
                // Reached only if selectProfile returns normally; any other Exception than a
                // cancellation goes to the error callback instead.
                view.finishProfileSelection()
            } catch (e: CancellationException) {
                // This is rethrown so that coroutine cancellation propagates instead of being
                // reported to the view as a selection error.
                throw e
            } catch (error: Exception) {
                when (error) {
                    else -> view.finishProfileSelectionWithError(error)
                }
            }
        }
    }
}
