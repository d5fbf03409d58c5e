/*
 * Serializable block data for a web story embed: type, mutable caption and URL.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataWebStoriesEmbed(

    override val type: String,

    var caption: String,

    var url: String

) : ApiBlockData
