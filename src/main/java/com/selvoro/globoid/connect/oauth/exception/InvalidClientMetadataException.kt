/*
 * Exception for invalid client metadata; its message defaults to invalid_client_metadata.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidClientMetadataException(
    override val message: String = "invalid_client_metadata"
) : Exception()
