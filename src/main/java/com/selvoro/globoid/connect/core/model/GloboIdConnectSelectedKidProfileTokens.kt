package com.selvoro.globoid.connect.core.model

/**
 * Tokens of the kid profile selected in the account chooser.
 */
class GloboIdConnectSelectedKidProfileTokens(
    val idToken: String,
    val accessToken: String,
    glbid: String,
    kidGloboId: String
) {
    val glbId: String = glbid
    val globoId: String = kidGloboId
}
