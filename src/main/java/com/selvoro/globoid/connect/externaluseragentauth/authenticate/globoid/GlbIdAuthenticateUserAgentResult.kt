/*
 * Optional result hooks; each does nothing unless a subclass overrides it.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.globoid

abstract class GlbIdAuthenticateUserAgentResult {
    open fun onCancel() {}
    open fun onSuccess() {}
    open fun onFailure(error: Throwable) {}
}
