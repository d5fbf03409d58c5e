package com.selvoro.globoid.connect.kids.createkidservice.exception

/**
 *
 * A custom exception with error messages from backend.
 *
 * @param message represents the error message received from the backend.
 */
public open class CreateKidException(public override val message: String?) : Throwable()
