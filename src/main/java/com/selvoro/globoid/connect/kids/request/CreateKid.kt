/*
 * Request body holding the fields used to create a kid under a parent.
 */
package com.selvoro.globoid.connect.kids.request

internal data class CreateKid(
        val nickname: String,
        val birthDate: String,
        val gender: String,
        val originService: Int,
        val parentId: Int,
)
