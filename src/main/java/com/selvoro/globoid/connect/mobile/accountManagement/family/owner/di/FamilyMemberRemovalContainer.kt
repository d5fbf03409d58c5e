/*
 * Builds the member-removal screen's presenter from a view and an Android context. Unlike the
 * other containers, its interactor takes two services, one from MemberRemovalServiceProvider and
 * one from ValidateRemoveMemberServiceProvider, passed to FamilyMemberRemovalInteractor in that
 * positional order.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.MemberRemovalServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.ValidateRemoveMemberServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval.FamilyMemberRemovalContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval.FamilyMemberRemovalInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval.FamilyMemberRemovalPresenter

class FamilyMemberRemovalContainer(
    val view: FamilyMemberRemovalContracts.View,
    val context: Context
) {
    val presenter: FamilyMemberRemovalContracts.Presenter =
        FamilyMemberRemovalPresenter(
            view,
            provideFamilyMemberRemoval()
        )

    /**
     * Each provider receives its own AccountServiceProvider instance, both built from the same
     * context, so the two services share no provider object here.
     */
    private fun provideFamilyMemberRemoval(): FamilyMemberRemovalContracts.Interactor =
        FamilyMemberRemovalInteractor(
            MemberRemovalServiceProvider(AccountServiceProvider(context)).provide(),
            ValidateRemoveMemberServiceProvider(AccountServiceProvider(context)).provide()
        )
}
