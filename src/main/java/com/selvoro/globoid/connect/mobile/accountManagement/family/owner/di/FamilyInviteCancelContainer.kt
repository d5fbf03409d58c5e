/*
 * Builds the invite-cancel screen's presenter from a view and an Android context: the presenter
 * gets the view plus an interactor backed by the service that InviteCancelServiceProvider
 * provides, itself given an AccountServiceProvider made from the context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.InviteCancelServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel.FamilyInviteCancelContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel.FamilyInviteCancelInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel.FamilyInviteCancelPresenter

class FamilyInviteCancelContainer(
    val view: FamilyInviteCancelContracts.View,
    val context: Context
) {
    val presenter: FamilyInviteCancelContracts.Presenter =
        FamilyInviteCancelPresenter(
            view,
            provideFamilyInviteCancelInteractor()
        )

    /**
     * Called once, during presenter initialization; each call creates a fresh
     * AccountServiceProvider and a fresh service.
     */
    private fun provideFamilyInviteCancelInteractor(): FamilyInviteCancelContracts.Interactor =
        FamilyInviteCancelInteractor(
            InviteCancelServiceProvider(
                AccountServiceProvider(context)).provide())
}
