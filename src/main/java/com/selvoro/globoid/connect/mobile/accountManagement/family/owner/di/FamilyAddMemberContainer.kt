/*
 * Builds the add-member screen's presenter from a view and an Android context, pairing the view
 * with an interactor whose invite service comes from a SendFamilyInviteServiceProvider wrapped
 * around an AccountServiceProvider made from that context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.SendFamilyInviteServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember.FamilyAddMemberContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember.FamilyAddMemberInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember.FamilyAddMemberPresenter

class FamilyAddMemberContainer(
    val view: FamilyAddMemberContracts.View,
    val context: Context
) {
    /**
     * Created eagerly at construction; it can call the helper below because context is a
     * constructor property and is already set.
     */
    val presenter: FamilyAddMemberContracts.Presenter =
        FamilyAddMemberPresenter(
            view,
            provideFamilyAddMemberInteractor()
        )

    private fun provideFamilyAddMemberInteractor(): FamilyAddMemberContracts.Interactor =
        FamilyAddMemberInteractor(
            SendFamilyInviteServiceProvider(AccountServiceProvider(context)).provide()
        )
}
