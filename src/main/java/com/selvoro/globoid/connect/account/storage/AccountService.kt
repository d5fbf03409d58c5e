/*
 * Public contract for reading, removing and adding the stored GloboID token set, with both
 * callback and suspending reads.
 */
package com.selvoro.globoid.connect.account.storage

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

interface AccountService {
    fun getGloboTokensFromAccount(callback: (Result<GloboIdConnectTokens>) -> Unit)
    suspend fun getGloboTokensFromAccount(): GloboIdConnectTokens
    fun removeGloboAccounts()
    fun addAccountFromGloboTokens(tokens: GloboIdConnectTokens)
}
