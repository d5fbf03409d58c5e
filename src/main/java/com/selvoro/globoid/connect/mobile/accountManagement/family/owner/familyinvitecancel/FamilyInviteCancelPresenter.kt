/*
 * Shows loading and runs the cancel on the IO dispatcher, while view calls stay on the caller's
 * context. It then reports success, or an error that carries the id and email for retry.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyInviteCancelPresenter(
    private val view: FamilyInviteCancelContracts.View,
    private val interactor: FamilyInviteCancelContracts.Interactor
) : FamilyInviteCancelContracts.Presenter {

    override suspend fun submitInviteCancel(
        id: String,
        email: String
    ) {
        view.showLoading()
        try {
            withContext(Dispatchers.IO) {
                interactor.performInviteCancel(id)
            }
            view.hideLoading()
            view.showSuccess(email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            view.hideLoading()
            view.showError(id, email)
        }
    }
}
