/*
 * Wraps a required, non-null underlying failure as its cause; message stays null.
 */
package com.selvoro.globoid.connect.attributes.exception

class InvalidBackstageTokenException(override val cause: Throwable) : Exception()
