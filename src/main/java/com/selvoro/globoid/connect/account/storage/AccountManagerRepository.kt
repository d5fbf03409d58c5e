package com.selvoro.globoid.connect.account.storage

import android.content.Context
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

/**
 * Repository responsible for managing GloboID authentication state in local storage.
 *
 * This interface defines the contract for:
 * - Persisting the authentication tokens
 * - Retrieving the stored tokens (sync or async)
 * - Removing the authentication state
 */
internal interface AccountManagerRepository {

    /**
     * Adds the GloboID tokens to local storage.
     *
     * This operation replaces any existing authentication state
     * for the application.
     *
     * @param context Application context used to access storage.
     * @param globoTokens Tokens to be persisted.
     */
    fun addGloboTokens(
        context: Context,
        globoTokens: GloboIdConnectTokens
    )

    /**
     * Retrieves the GloboID tokens using a callback-based approach.
     *
     * @param context Application context used to access storage.
     * @param callback Callback receiving the result:
     * - Success with tokens if authenticated
     * - Failure if no active session exists
     */
    fun getGloboTokens(
        context: Context,
        callback: (Result<GloboIdConnectTokens>) -> Unit
    )

    /**
     * Retrieves the GloboID tokens in a suspending manner.
     *
     * @param context Application context used to access storage.
     *
     * @return Stored GloboID tokens.
     *
     * @throws NotAuthenticatedException If no authenticated session exists.
     */
    suspend fun getGloboTokens(context: Context): GloboIdConnectTokens

    /**
     * Removes the stored GloboID authentication state.
     *
     * After this operation, the user is considered not authenticated.
     *
     * @param context Application context used to access storage.
     */
    fun removeGloboUser(context: Context)
}
