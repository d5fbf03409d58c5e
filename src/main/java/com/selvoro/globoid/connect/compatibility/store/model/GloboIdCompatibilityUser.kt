/*
 * User shape returned by both stores. id, name, email and glbID are non-null, and the other fields
 * may be null.
 */
package com.selvoro.globoid.connect.compatibility.store.model

import java.util.Date

data class GloboIdCompatibilityUser (
    val id: String,
    val name: String,
    val email: String,
    val gender: String?,
    val birthdate: Date?,
    val photoURL: String?,
    val glbID: String
)
