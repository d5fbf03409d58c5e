/*
 * Receives the token request outcome: tokens on success, otherwise the failure exception.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

typealias AuthenticateCallback = (Result<GloboIdConnectTokens>) -> Unit
