/*
 * Drives the leave-family screen. submitLeave shows a loader and runs the interactor on the IO
 * dispatcher. It then hides the loader and shows either success or an error carrying the owner id.
 * setUpValidationMessage picks one of four texts from the validation flags.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave

import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyMemberLeavePresenter(
    private val view: FamilyMemberLeaveContracts.View,
    private val interactor: FamilyMemberLeaveContracts.Interactor
) : FamilyMemberLeaveContracts.Presenter {

    override suspend fun submitLeave(ownerId: String) {
        view.showLoading()
        runCatching {
            withContext(Dispatchers.IO) {
                interactor.leaveFamily(ownerId)
            }
        }.onFailure {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being shown
            // as a failed leave.
            if (it is CancellationException) throw it
            view.hideLoading()
            view.showError(ownerId)
        }.onSuccess {
            // If hiding the loader or showing success throws, the loader is hidden again and the
            // error view is shown instead.
            runCatching {
                view.hideLoading()
                view.showSuccess()
            }.onFailure {
                view.hideLoading()
                view.showError(ownerId)
            }
        }
    }

    override fun setUpValidationMessage(
        familyMemberLeaveInfo: FamilyMemberLeaveInfo
    ) {
        with(familyMemberLeaveInfo.validationLeaveFamily) {
            // The combined case is tested first. With both flags true, only
            // showEmailAndProviderText runs. With hasEmail true and hasProvider false,
            // showEmailText runs.
            when {
                hasEmail && hasProvider -> {
                    view.showEmailAndProviderText(familyMemberLeaveInfo.email.orEmpty(), familyMemberLeaveInfo.owner.name)
                }
                hasEmail -> {
                    view.showEmailText(familyMemberLeaveInfo.email.orEmpty(), familyMemberLeaveInfo.owner.name)
                }
                hasProvider -> {
                    view.showProviderText(familyMemberLeaveInfo.owner.name)
                }
                else -> {
                    view.showDefaultText(familyMemberLeaveInfo.owner.name)
                }
            }
        }
    }
}
