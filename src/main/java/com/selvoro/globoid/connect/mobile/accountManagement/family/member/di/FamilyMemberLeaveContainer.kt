/*
 * Wires the family member leave screen. The presenter receives the view and an interactor, and
 * that interactor holds the service from FamilyMemberLeaveServiceProvider over an
 * AccountServiceProvider for the context. The whole chain is built when the container is
 * constructed.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.member.FamilyMemberLeaveServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave.FamilyMemberLeaveContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave.FamilyMemberLeaveInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave.FamilyMemberLeavePresenter

internal class FamilyMemberLeaveContainer(
    val view: FamilyMemberLeaveContracts.View,
    val context: Context
) {

    /**
     * Initialized eagerly; the presenter and its interactor live as long as this container.
     */
    val presenter: FamilyMemberLeaveContracts.Presenter =
        FamilyMemberLeavePresenter(view, provideFamilyMemberLeaveInteracor())

    /**
     * Reads context, which is already assigned because constructor properties are set before body
     * initializers call this.
     */
    private fun provideFamilyMemberLeaveInteracor(): FamilyMemberLeaveContracts.Interactor =
        FamilyMemberLeaveInteractor(
            FamilyMemberLeaveServiceProvider(AccountServiceProvider(context))
                .provide()
        )
}
