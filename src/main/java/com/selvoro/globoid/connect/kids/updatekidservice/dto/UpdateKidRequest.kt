/*
 * PUT body for the kid update; only gender may be null.
 */
package com.selvoro.globoid.connect.kids.updatekidservice.dto

data class UpdateKidRequest(
    val globoid: String,
    val nickname: String,
    val birthDate: String,
    val gender: String?
)
