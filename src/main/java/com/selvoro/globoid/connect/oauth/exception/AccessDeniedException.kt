/*
 * Exception for denied access; its message defaults to access_denied when none is given.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class AccessDeniedException(
    override val message: String = "access_denied"
) : Exception()
