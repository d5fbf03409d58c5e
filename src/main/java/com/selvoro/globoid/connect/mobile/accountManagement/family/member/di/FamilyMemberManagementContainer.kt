/*
 * Builds the family member management screen's presenter from the view and an interactor. The
 * interactor combines two services over the same context: one that fetches family member info and
 * one that validates leaving the family. Each gets its own AccountServiceProvider. Everything is
 * created once, during construction.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.di

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.member.FetchFamilyMemberInfoServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.member.ValidateLeaveFamilyServiceProvider
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement.FamilyMemberManagementContracts
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement.FamilyMemberManagementInteractor
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement.FamilyMemberManagementPresenter

internal class FamilyMemberManagementContainer(
    val view: FamilyMemberManagementContracts.View,
    val context: Context
) {

    /**
     * Evaluated at construction, so both services already exist before the view can use the
     * presenter.
     */
    val presenter: FamilyMemberManagementContracts.Presenter =
        FamilyMemberManagementPresenter(view, provideFamilyMemberManagementInteractor())

    /**
     * The fetch service must come before the validate-leave service, matching
     * FamilyMemberManagementInteractor's parameter order. Two separate AccountServiceProvider
     * instances are built from context here.
     */
    private fun provideFamilyMemberManagementInteractor():
        FamilyMemberManagementContracts.Interactor =
        FamilyMemberManagementInteractor(
            FetchFamilyMemberInfoServiceProvider(AccountServiceProvider(context))
                .provide(),
            ValidateLeaveFamilyServiceProvider(AccountServiceProvider(context))
                .provide()
        )
}
