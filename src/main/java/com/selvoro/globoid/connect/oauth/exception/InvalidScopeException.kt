/*
 * Exception for an invalid scope; its message defaults to invalid_scope.
 */
package com.selvoro.globoid.connect.oauth.exception

class InvalidScopeException(
    override val message: String = "invalid_scope"
) : Exception()
