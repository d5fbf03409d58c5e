/*
 * A suspending contract that maps a list of service ids to a status for each service.
 */
package com.selvoro.globoid.connect.operation.multiauthorize

import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus

internal interface MultiAuthorizeService {
    suspend fun execute(serviceIDs: List<Int>): Map<Int, AuthorizeStatus>
}
