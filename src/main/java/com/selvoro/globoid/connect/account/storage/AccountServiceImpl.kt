/*
 * Adapts AccountManagerRepository to AccountService by passing the Context given at construction
 * to each call, so callers need no Context. Every method delegates directly, with no added logic
 * or error handling.
 */
package com.selvoro.globoid.connect.account.storage

import android.content.Context
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

internal class AccountServiceImpl(
    private val context: Context,
    private val repository: AccountManagerRepository
) : AccountService {

    override fun getGloboTokensFromAccount(callback: (Result<GloboIdConnectTokens>) -> Unit) {
        return repository.getGloboTokens(context, callback)
    }

    /**
     * Failures such as NotAuthenticatedException pass through unchanged from the repository.
     */
    override suspend fun getGloboTokensFromAccount(): GloboIdConnectTokens {
        return repository.getGloboTokens(context)
    }

    override fun removeGloboAccounts() {
        return repository.removeGloboUser(context)
    }

    override fun addAccountFromGloboTokens(tokens: GloboIdConnectTokens) {
        return repository.addGloboTokens(context, tokens)
    }

}
