/*
 * Looks up the account's family information in two steps inside a coroutine. First it fetches the
 * membership status. For a member or an owner, it then fetches the matching details and passes
 * them to the caller's FamilyInfoResult. A status of none calls onNoFamilyResult with no second
 * fetch. getFamilyInfo does not wait for any fetch, and the callbacks run inside the coroutine
 * launched on the GloboIdConnectThread scope. Failures from either step go to onError.
 */
package com.selvoro.globoid.connect.accountManagement.family

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.member.FetchFamilyMemberInfoService
import com.selvoro.globoid.connect.accountManagement.family.member.FetchFamilyMemberInfoServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.FetchFamilyOwnerInfoService
import com.selvoro.globoid.connect.accountManagement.family.owner.FetchFamilyOwnerInfoServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMembershipStatus
import com.selvoro.globoid.connect.accountManagement.family.status.FetchFamilyMembershipStatusService
import com.selvoro.globoid.connect.accountManagement.family.status.FetchFamilyMembershipStatusServiceProvider
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import kotlinx.coroutines.launch

internal class FamilyInfoServiceImpl(
    private val fetchFamilyMembershipStatusService: FetchFamilyMembershipStatusService,
    private val fetchFamilyMemberInfoService: FetchFamilyMemberInfoService,
    private val fetchFamilyOwnerInfoService: FetchFamilyOwnerInfoService,
    private val globoIdConnectThread: GloboIdConnectThread
) : FamilyInfoService {

    override fun getFamilyInfo(familyInfoResult: FamilyInfoResult) {
        // The work runs on the shared coroutine scope, so the call returns at once and the
        // coroutine's lifetime follows that scope.
        globoIdConnectThread.coroutineScope.launch {
            try {
                val familyStatus = getFamilyMembershipStatus()
                // For example, a status of OWNER skips the member fetch and runs only the owner
                // fetch. After a successful detail fetch, only the matching result hook is called.
                when(familyStatus.status) {
                    FamilyMembershipStatus.Membership.MEMBER -> handleFamilyMemberInfoStatus(familyInfoResult)
                    FamilyMembershipStatus.Membership.OWNER -> handleFamilyOwnerInfoStatus(familyInfoResult)
                    FamilyMembershipStatus.Membership.NONE -> familyInfoResult.onNoFamilyResult()
                    else -> { /* no implementation */ }
                }
            } catch (throwable: Throwable) {
                familyInfoResult.onError(throwable)
            }
        }
    }

    private suspend fun getFamilyMembershipStatus(): FamilyMembershipStatus {
        return fetchFamilyMembershipStatusService.execute()
    }

    /**
     * An exception from the member fetch, or one thrown by onFamilyMemberResult itself, is sent to
     * onError here instead of reaching the outer catch.
     */
    private suspend fun handleFamilyMemberInfoStatus(familyInfoResult: FamilyInfoResult) {
        try {
            val familyMemberInfo = fetchFamilyMemberInfoService.execute()
            familyInfoResult.onFamilyMemberResult(familyMemberInfo)
        } catch (throwable: Throwable) {
            familyInfoResult.onError(throwable)
        }
    }

    /**
     * Works like the member handler, but for owners. An exception thrown by onFamilyOwnerResult is
     * also sent to onError.
     */
    private suspend fun handleFamilyOwnerInfoStatus(familyInfoResult: FamilyInfoResult) {
        try {
            val familyOwnerInfo = fetchFamilyOwnerInfoService.execute()
            familyInfoResult.onFamilyOwnerResult(familyOwnerInfo)
        } catch (throwable: Throwable) {
            familyInfoResult.onError(throwable)
        }
    }

    companion object {
        /**
         * Builds the service with default fetchers. Each fetcher comes from its own provider,
         * built on a new AccountServiceProvider for the given context, and callers can pass their
         * own. globoIdConnectThread has no default and comes after the defaulted parameters, so
         * callers pass it by name unless they supply every argument.
         */
        fun create(
            context: Context,
            fetchFamilyMembershipStatusService: FetchFamilyMembershipStatusService =
                FetchFamilyMembershipStatusServiceProvider(AccountServiceProvider(context)).provide(),
            fetchFamilyMemberInfoService: FetchFamilyMemberInfoService =
                FetchFamilyMemberInfoServiceProvider(AccountServiceProvider(context)).provide(),
            fetchFamilyOwnerInfoService: FetchFamilyOwnerInfoService =
                FetchFamilyOwnerInfoServiceProvider(AccountServiceProvider(context)).provide(),
            globoIdConnectThread: GloboIdConnectThread
        ): FamilyInfoService {
            return FamilyInfoServiceImpl(
                fetchFamilyMembershipStatusService,
                fetchFamilyMemberInfoService,
                fetchFamilyOwnerInfoService,
                globoIdConnectThread
            )
        }
    }
}
