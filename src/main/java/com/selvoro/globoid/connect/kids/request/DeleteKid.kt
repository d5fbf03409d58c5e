/*
 * Request body naming the kid to delete by its globoid.
 */
package com.selvoro.globoid.connect.kids.request

internal data class DeleteKid(val globoid: String)
