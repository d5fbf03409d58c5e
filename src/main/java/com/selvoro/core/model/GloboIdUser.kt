/*
 * Flattens a login profile and its connect tokens into one mutable data class of nullable strings,
 * the form in which the GloboId store exposes user data.
 */
package com.selvoro.core.model

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

data class GloboIdUser(
    var firstName: String?,
    var fullName: String?,
    var photoURL: String?,
    var email: String?,
    var gender: String?,
    var globoID: String?,
    var glbId: String?,
    var idToken: String?
) {
    companion object {
        /**
         * Builds a fresh instance on each call; the photo value is converted with toString, and
         * email is read from a nested object, so it is null when that object is null.
         */
        fun setUser(user: GloboIDUser, connectTokens: GloboIdConnectTokens): GloboIdUser {
            return GloboIdUser(
                firstName = user.firstName,
                fullName = user.fullName,
                photoURL = user.photoURL.toString(),
                email = user.email?.email,
                gender = user.gender,
                globoID = user.globoID,
                glbId = connectTokens.glbId,
                idToken = connectTokens.idToken
            )
        }
    }
}
