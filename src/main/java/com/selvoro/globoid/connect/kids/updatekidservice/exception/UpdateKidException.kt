/*
 * Error raised for a 400 update response, carrying the server's error text.
 */
package com.selvoro.globoid.connect.kids.updatekidservice.exception

class UpdateKidException(override val message: String?) : Throwable()
