package com.selvoro.globoid.connect.kids.deletekidservice.exception

/**
 * Extends Throwable directly, so catch (e: Exception) will not catch it.
 */
internal class DeleteKidException(override val message: String): Throwable()
