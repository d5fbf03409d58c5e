package com.selvoro.globoid.connect.externaluseragentauth

/**
 * Outcome of a browser session (provision, device activation, avatar or family pages).
 */
abstract class ExternalUserAgentSessionResult {
    open fun onSuccess() {}
    open fun onFailure(error: Throwable) {}
    open fun onCancel() {}
}
