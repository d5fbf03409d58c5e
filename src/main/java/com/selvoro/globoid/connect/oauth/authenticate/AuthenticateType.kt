package com.selvoro.globoid.connect.oauth.authenticate

/**
 * The types of authenticate requests that can be done. Can either:
 * - [SIGN_IN]: To sign into your application
 * - [SIGN_UP]: To create an user and sign into your application
 */
enum class AuthenticateType {
    SIGN_IN,
    SIGN_UP
}
