/*
 * Holds a user's profile fields and IDs, all mutable and nullable, as a data class.
 */
package com.selvoro.globoid.model

data class GloboIdUser(var name: String?,
                       var photoURL: String?,
                       var email: String?,
                       var gender: String?,
                       var globoID: String?,
                       var glbId: String?)
