/*
 * Throwable with a required message, for failures while deleting a kid.
 */
package com.selvoro.globoid.connect.kids.deletekidservice.exception

class DeleteKidException(override val message: String): Throwable()
