/*
 * Saves one user attribute; completion or failure arrives through the callback.
 */
package com.selvoro.globoid.connect.attributes.service.saveuserattributes

interface SaveUserAttributeService {
    fun execute(parameters: SaveUserAttributeParameters, callback: (Result<Unit>) -> Unit)
}
