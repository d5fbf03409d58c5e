/*
 * Request body with a kid's editable fields, keyed by its globoid.
 */
package com.selvoro.globoid.connect.kids.request

internal data class UpdateKid(
        val globoid: String,
        val nickname: String,
        val birthDate: String,
        val gender: String,
)
