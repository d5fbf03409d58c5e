package com.selvoro.globoid.connect.externaluseragentauth.session.error

/** The browser session came back without the expected result. */
class AuthorizationErrorException(override val message: String = "authorization_error") : Exception()
