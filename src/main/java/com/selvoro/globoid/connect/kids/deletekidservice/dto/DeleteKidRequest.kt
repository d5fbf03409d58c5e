/*
 * Request payload carrying the globoid of the kid profile to delete.
 */
package com.selvoro.globoid.connect.kids.deletekidservice.dto

data class DeleteKidRequest(
    val globoid: String
)
