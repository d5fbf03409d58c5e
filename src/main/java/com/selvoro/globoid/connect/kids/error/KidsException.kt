/*
 * A Throwable with an optional message, left open so it can be subclassed.
 */
package com.selvoro.globoid.connect.kids.error

open class KidsException(override val message: String?) : Throwable()
