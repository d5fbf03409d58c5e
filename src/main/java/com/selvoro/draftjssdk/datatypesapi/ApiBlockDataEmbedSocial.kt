/*
 * Models a social-media embed block as a serializable ApiBlockData, pairing its URL, caption and
 * nested draft content with provider metadata.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * The url, draftContent, embedData and type properties have no defaults, so they must be present
 * when decoding; caption and media fall back to null.
 */
@Serializable
public data class ApiBlockDataEmbedSocial(
    val caption: String? = null,
    val url: String,
    val media: String? = null,
    val draftContent: ApiRawPostResourceBodyData,
    val embedData: EmbedSocialEmbedData,
    override val type: String
) : ApiBlockData {

    /**
     * Every field is nullable and defaults to null, so an empty object decodes to an instance with
     * all fields null.
     */
    @Serializable
    public data class EmbedSocialEmbedData(
        val authorUrl: String? = null,
        val authorId: String? = null,
        val thumbnailUrl: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val thumbnailWidth: Int? = null,
        val thumbnailHeight: Int? = null,
        val dir: String? = null,
        val lang: String? = null,
        val date: String? = null,
        val url: String? = null,
        val title: String? = null,
        val authorName: String? = null,
        val version: String? = null,
        val providerName: String? = null,
        val mediaId: String? = null,
        val cacheAge: Long? = null,
        val providerUrl: String? = null,
        val type: String? = null
    )

}
