/*
 * Builds the invite-resend screen's presenter from a view and an Android context, handing it the
 * view and an interactor that wraps the service obtained from InviteResendServiceProvider over an
 * AccountServiceProvider constructed from the context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.InviteResendServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend.FamilyInviteResendContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend.FamilyInviteResendInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend.FamilyInviteResendPresenter

class FamilyInviteResendContainer(
    val view: FamilyInviteResendContracts.View,
    val context: Context
) {
    /**
     * Read-only and assigned once per container, so every caller that reads it gets the same
     * presenter instance rather than a new one.
     */
    val presenter: FamilyInviteResendContracts.Presenter =
        FamilyInviteResendPresenter(
            view,
            provideFamilyInviteResendInteractor()
        )

    private fun provideFamilyInviteResendInteractor(): FamilyInviteResendContracts.Interactor =
        FamilyInviteResendInteractor(
            InviteResendServiceProvider(AccountServiceProvider(context))
                .provide()
        )
}
