/*
 * Drives the delete-kid confirmation screen. It publishes the analytics events and runs the
 * deletion through the interactor, switching the view between loading, success and error states.
 * The view calls stay in the caller's coroutine context, and only the interactor call moves to the
 * IO dispatcher.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteKidProfileConfirmationPresenter(
    val view: DeleteKidProfileConfirmationContracts.View,
    val interactor: DeleteKidProfileConfirmationContracts.Interactor,
) : DeleteKidProfileConfirmationContracts.Presenter {

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_CHOOSER_DELETE_KID_PROFILE_CONFIRMATION)
    }

    override fun publishHitEventSubmitDeleteKidProfile() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_CHOOSER_SUBMIT_DELETE_KID_PROFILE)
    }

    /**
     * showLoading always comes first, and every outcome path calls hideLoading before showing
     * success or error.
     */
    override suspend fun submitProfileDeletion(selectedKidProfile: ProfileGridItemKid) {
        view.showLoading()

        runCatching {
            // Only the interactor work runs on Dispatchers.IO, so the network and storage calls
            // stay off the caller's thread.
            withContext(Dispatchers.IO) {
                interactor.submitProfileDeletion(selectedKidProfile.globoid)
            }
        }.onFailure {
            // runCatching also catches CancellationException, so it is rethrown here so that
            // coroutine cancellation propagates and is not shown to the user as a deletion error.
            if (it is CancellationException) throw it
            view.hideLoading()
            view.showError(selectedKidProfile)
        }.onSuccess {
            // The deletion has already succeeded here. If showing success throws, the view falls
            // back to the error state, and hideLoading runs once more in that path.
            runCatching {
                view.hideLoading()
                view.showSuccess(selectedKidProfile)
            }.onFailure {
                view.hideLoading()
                view.showError(selectedKidProfile)
            }
        }
    }
}
