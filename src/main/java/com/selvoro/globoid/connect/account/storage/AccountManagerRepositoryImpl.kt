/*
 * Stores and reads this app's serialized token set through SharedGloboIdConnectInfoService under
 * AccountConstants.KEY_TOKENS_FOR_APP, which is the "tokens_for_" prefix plus the configured app
 * id. Writes turn the tokens into JSON with AccountSerializer. Reads deserialize the returned
 * string and report a missing or empty value, or a lookup error, as NotAuthenticatedException.
 * Reads come in a callback form and in a suspending form that wraps the same lookup in a
 * cancellable coroutine. Removal writes a null value for the key.
 */
package com.selvoro.globoid.connect.account.storage

import android.accounts.OperationCanceledException
import android.content.Context
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AccountManagerRepositoryImpl : AccountManagerRepository {

    override fun getGloboTokens(
        context: Context,
        callback: (Result<GloboIdConnectTokens>) -> Unit
    ) {
        // The lookup answers through onResult or onError, and each answer is mapped to one Result
        // for the caller.
        SharedGloboIdConnectInfoService.get(
            context,
            AccountConstants.KEY_TOKENS_FOR_APP,
            object : SharedGloboIdConnectInfoService.OnValueFoundCallback {
                override fun onResult(value: String?) {
                    if (value.isNullOrEmpty()) {
                        callback(Result.failure(NotAuthenticatedException()))
                    } else {
                        val tokens = AccountSerializer().deserializeTokens(value)
                        callback(Result.success(tokens))
                    }
                }

                // The underlying exception is not forwarded, so every lookup error surfaces as
                // NotAuthenticatedException.
                override fun onError(e: Exception) {
                    callback(Result.failure(NotAuthenticatedException()))
                }
            }
        )
    }

    /**
     * Suspends until the lookup answers; if the coroutine is cancelled first, the caller gets a
     * CancellationException instead.
     */
    override suspend fun getGloboTokens(context: Context): GloboIdConnectTokens =
        suspendCancellableCoroutine { continuation ->
            SharedGloboIdConnectInfoService.get(
                context,
                AccountConstants.KEY_TOKENS_FOR_APP,
                object : SharedGloboIdConnectInfoService.OnValueFoundCallback {
                    override fun onResult(value: String?) {
                        if (value.isNullOrEmpty()) {
                            continuation.resumeWithException(NotAuthenticatedException())
                        } else {
                            val tokens = AccountSerializer().deserializeTokens(value)
                            continuation.resume(tokens)
                        }
                    }

                    override fun onError(e: Exception) {
                        continuation.resumeWithException(NotAuthenticatedException())
                    }
                }
            )
        }

    @Throws(OperationCanceledException::class)
    override fun removeGloboUser(context: Context) {
        SharedGloboIdConnectInfoService.set(
            context,
            AccountConstants.KEY_TOKENS_FOR_APP,
            null
        )
    }

    override fun addGloboTokens(
        context: Context,
        globoTokens: GloboIdConnectTokens
    ) {
        val tokens = AccountSerializer().serializeTokens(globoTokens)
        SharedGloboIdConnectInfoService.set(
            context,
            AccountConstants.KEY_TOKENS_FOR_APP,
            tokens
        )
    }
}
