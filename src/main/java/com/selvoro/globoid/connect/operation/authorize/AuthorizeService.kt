/*
 * A suspending contract that turns one service id into the signed-in user's AuthorizeStatus.
 */
package com.selvoro.globoid.connect.operation.authorize

internal interface AuthorizeService {
    suspend fun execute(serviceID: Int): AuthorizeStatus
}
