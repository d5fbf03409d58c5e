/*
 * Builds the family management screen's presenter from a view and an Android context; its
 * interactor is given the service that FetchFamilyOwnerInfoServiceProvider provides from an
 * AccountServiceProvider built on the context.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.FetchFamilyOwnerInfoServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.FamilyManagementContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.FamilyManagementInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.FamilyManagementPresenter

class FamilyManagementContainer(
    val view: FamilyManagementContracts.View,
    val context: Context
) {
    val presenter: FamilyManagementContracts.Presenter =
        FamilyManagementPresenter(view, provideFamilyManagementInteractor())

    /**
     * Runs during construction, before presenter is assigned; it relies only on context, which the
     * primary constructor has already set.
     */
    private fun provideFamilyManagementInteractor(): FamilyManagementContracts.Interactor = FamilyManagementInteractor(
        FetchFamilyOwnerInfoServiceProvider(AccountServiceProvider(context)).provide()
    )
}
