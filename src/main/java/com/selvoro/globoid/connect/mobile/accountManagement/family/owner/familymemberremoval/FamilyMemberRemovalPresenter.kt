/*
 * Runs the family-member removal screen in two steps: start validates the removal to choose the
 * warning text, then submitMemberRemoval performs it. Interactor calls run on the IO dispatcher;
 * view calls run on the caller's dispatcher. Both methods rethrow cancellation.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FamilyMemberRemovalPresenter(
    private val view: FamilyMemberRemovalContracts.View,
    private val interactor: FamilyMemberRemovalContracts.Interactor
) : FamilyMemberRemovalContracts.Presenter {

    /** A failed validation leaves the default text; the removal can still be submitted. */
    override suspend fun start(id: String, email: String) {
        view.showLoading()
        // runCatching also catches CancellationException, so onFailure has to rethrow it.
        runCatching {
            withContext(Dispatchers.IO) { interactor.validateMemberRemoval(id) }
        }.onSuccess { validation ->
            when {
                // The combined case must come first: with hasEmail and hasProvider both true, the
                // email branch below would otherwise win.
                validation.hasEmail && validation.hasProvider -> view.showEmailAndProviderText(email)
                validation.hasEmail -> view.showEmailText(email)
                validation.hasProvider -> view.showProviderText()
                else -> view.showDefaultText()
            }
        }.onFailure {
            if (it is CancellationException) throw it
            view.showDefaultText()
        }
        // Runs on both paths, after the text has been chosen.
        view.showContainer()
    }

    override suspend fun submitMemberRemoval(id: String, email: String) {
        view.showLoading()
        try {
            withContext(Dispatchers.IO) {
                interactor.performMemberRemoval(id)
            }
            view.hideLoading()
            view.showSuccess(email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The id and email go to the error view alongside the message.
            view.hideLoading()
            view.showError(id, email)
        }
    }
}
