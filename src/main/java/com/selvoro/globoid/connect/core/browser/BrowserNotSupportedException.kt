/*
 * Exception whose message falls back to a fixed default text.
 */
package com.selvoro.globoid.connect.core.browser

class BrowserNotSupportedException(override val message: String = "Browser Not Supported Exception") : Exception()
