package com.selvoro.globoid.connect.core.model

/**
 * The kid profile selected in the account chooser.
 */
data class GloboIDKidProfile(
    val globoID: String,
    val name: String,
    val birthdate: String?,
    val gender: Char,
    val userColor: String,
    val glbId: String?
)
