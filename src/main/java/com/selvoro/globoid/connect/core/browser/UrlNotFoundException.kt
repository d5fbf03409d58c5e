/*
 * Exception type whose message defaults to a fixed string when omitted.
 */
package com.selvoro.globoid.connect.core.browser

class UrlNotFoundException(override val message: String = "Url Not Found Exception") : Exception()
