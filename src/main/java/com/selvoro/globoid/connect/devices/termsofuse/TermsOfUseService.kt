package com.selvoro.globoid.connect.devices.termsofuse

/**
 * Terms of use service API.
 */
interface TermsOfUseService {

    /**
     * Fetches the terms of use for the given client.
     * @return the terms of use content.
     */
    suspend fun execute(clientId: String) : String

}
