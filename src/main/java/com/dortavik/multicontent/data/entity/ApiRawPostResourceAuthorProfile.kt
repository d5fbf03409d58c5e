/*
 * Models an author profile as either the AuthorProfileFalse marker or an AuthorProfileData record
 * with picture, full name and biography.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

sealed class ApiRawPostResourceAuthorProfile {
    /**
     * A singleton object, so every absent profile is the same instance.
     */
    object AuthorProfileFalse: ApiRawPostResourceAuthorProfile()

    @Serializable
    data class AuthorProfileData(
        val picture: AuthorProfileDataPicture,
        val fullname: String,
        val biography: String,
    ): ApiRawPostResourceAuthorProfile()

    @Serializable
    data class AuthorProfileDataPicture(
        val thumbPicture: String
    )
}
