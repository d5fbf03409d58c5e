package com.selvoro.globoid.connect.externaluseragentauth.session.error

/** The user left the browser session before it finished. */
class AuthorizationFlowCanceledException(override val message: String = "authorization_flow_canceled") : Exception()
