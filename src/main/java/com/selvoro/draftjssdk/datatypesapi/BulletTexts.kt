/*
 * Serializable id and text pair; its var fields can be reassigned after creation.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class BulletTexts(
    var id: String,
    var text: String
)
