/*
 * Contract for fetching a user's attributes asynchronously, with the outcome delivered to the
 * callback as a Result.
 */
package com.selvoro.globoid.connect.attributes.service.getuserattributes

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

interface GetUserAttributesService {
    fun execute(parameters: GetUserAttributesParameters, callback: (Result<List<GloboIDUserAttribute>>) -> Unit)
}
