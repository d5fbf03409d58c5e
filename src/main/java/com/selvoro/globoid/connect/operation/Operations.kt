/*
 * Declares the contract for operations on a signed-in session. Each asynchronous member takes its
 * inputs plus a callback that receives a Kotlin Result, so failures arrive as values rather than
 * as thrown exceptions. Most members also take the GloboIdConnectThread to work with.
 */
package com.selvoro.globoid.connect.operation

import com.selvoro.globoid.connect.authz.domain.model.AEID
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters

/**
 * The operations GloboIDConnect offers on a signed-in session (OperationsImpl).
 */
internal interface Operations {
    /**
     * Signing out reports only success or failure, so the callback carries Result<Unit>.
     */
    fun signOut(globoIdConnectThread: GloboIdConnectThread, signOutCallback: (Result<Unit>) -> Unit)

    fun userInfo(
        tokens: GloboIdConnectTokens,
        globoIdConnectThread: GloboIdConnectThread,
        userInfoCallback: (Result<GloboIDUser>) -> Unit
    )

    /**
     * The only member with no callback and no thread: it returns at once, and null means no user
     * is held.
     */
    fun storedUser(): GloboIDUser?

    fun authorize(
        serviceID: Int,
        globoIdConnectThread: GloboIdConnectThread,
        authorizeCallback: (Result<AuthorizeStatus>) -> Unit
    )

    /**
     * Takes several service ids and answers with a map keyed by service id.
     */
    fun multiAuthorize(
        serviceID: List<Int>,
        globoIdConnectThread: GloboIdConnectThread,
        multiAuthorizeCallback: (Result<Map<Int, AuthorizeStatus>>) -> Unit
    )

    /**
     * Shares the name authorize with the service-id overload but answers with AEID lists; this
     * form passes only the type.
     */
    fun authorize(
        aeidType: String,
        globoIdConnectThread: GloboIdConnectThread,
        authZcallback: (Result<List<AEID>>) -> Unit
    )

    /**
     * Same as the previous overload, with an explicit list of aeids added.
     */
    fun authorize(
        aeidType: String,
        aeids: List<String>,
        globoIdConnectThread: GloboIdConnectThread,
        authZcallback: (Result<List<AEID>>) -> Unit
    )

    /**
     * Unlike the others, it takes no GloboIdConnectThread; its options travel in
     * PerformActionParameters.
     */
    fun performAction(parameters: PerformActionParameters, callback: (Result<GloboIdConnectTokens>) -> Unit)

    /**
     * The callback's value is nullable, so a success may carry no kid profile.
     */
    fun getSelectedKidProfile(
        tokens: GloboIdConnectTokens,
        globoIdConnectThread: GloboIdConnectThread,
        kidProfileCallback: (Result<GloboIDKidProfile?>) -> Unit
    )
}
