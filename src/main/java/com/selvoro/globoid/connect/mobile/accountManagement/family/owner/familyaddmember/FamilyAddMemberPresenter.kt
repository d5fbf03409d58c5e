/*
 * Validates an email, sends the invite on the IO dispatcher, and reports loading, success or a
 * cause-specific error to the view.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember

import androidx.core.util.PatternsCompat
import com.selvoro.globoid.connect.accountManagement.family.exception.ForbiddenSendInviteException
import com.selvoro.globoid.connect.accountManagement.family.exception.SendInviteErrorException
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyAddMemberPresenter(
    private val view: FamilyAddMemberContracts.View,
    private val interactor: FamilyAddMemberContracts.Interactor
) : FamilyAddMemberContracts.Presenter {

    override suspend fun submitInvite(email: String) {
        if (isValidEmail(email)) {
            performInvitation(email)
        } else {
            view.showInvalidEmailErrorMessage()
        }
    }

    private suspend fun performInvitation(email: String) {
        view.showLoading()
        try {
            // Only the service call runs on IO; withContext resumes on the caller's dispatcher
            // afterwards, so the view calls below run where submitInvite was called.
            withContext(Dispatchers.IO) {
                interactor.sendInvite(email)
            }
            view.hideLoading()
            view.showSuccess(email)
        } catch (exception: GloboIDConnectException) {
            view.hideLoading()
            handleSendInviteServiceException(email, exception)
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun handleSendInviteServiceException(
        email: String,
        exception: GloboIDConnectException
    ) {
        // Branches on the wrapped cause rather than the exception itself; a null or unrecognised
        // cause falls through to the default error.
        when (val cause = exception.cause) {
            is SendInviteErrorException -> {
                cause.error.let {
                    view.showCustomError(email, it.code, it.message)
                }
            }
            is ForbiddenSendInviteException -> {
                view.showForbiddenInviteError(email)
            }
            else -> {
                view.showDefaultError(email)
            }
        }
    }
}
