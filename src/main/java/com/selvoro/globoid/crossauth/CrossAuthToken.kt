/*
 * Holds a login flow's user code and token. The secondary constructor copies both while setting a
 * new glbID and status.
 */
package com.selvoro.globoid.crossauth

data class CrossAuthToken(val userCode: String, val token: String, val glbID: String = "", val status: CrossAuthStatus = CrossAuthStatus.PENDING) {
    constructor(authToken: CrossAuthToken, glbID: String, status: CrossAuthStatus) : this(authToken.userCode, authToken.token, glbID, status)
}
