/*
 * Runs one resend: it shows loading, calls the interactor on the IO dispatcher, then reports
 * success or error to the view.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyInviteResendPresenter(
    private val view: FamilyInviteResendContracts.View,
    private val interactor: FamilyInviteResendContracts.Interactor,
) : FamilyInviteResendContracts.Presenter {

    override suspend fun submitInviteResend(id: String, email: String) {
        view.showLoading()

        try {
            withContext(Dispatchers.IO) {
                interactor.performInviteResend(id, email)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            view.hideLoading()
            view.showError(id, email)
            return
        }

        try {
            view.hideLoading()
            view.showSuccess(email)
        } catch (e: Throwable) {
            view.hideLoading()
            view.showError(id, email)
        }
    }
}
