/*
 * Authentication outcome callbacks; each hook does nothing by default, so subclasses override only
 * the ones they need.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

abstract class AuthenticateResult {

    open fun onAuthenticate(globoIdConnectTokens: GloboIdConnectTokens) {}

    open fun onCancel() {}

    open fun onFailure(error: Throwable) {}
}
