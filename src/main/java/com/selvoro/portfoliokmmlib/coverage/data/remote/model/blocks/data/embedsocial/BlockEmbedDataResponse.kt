/*
 * Holds one embed-metadata record decoded from the remote payload and maps it into the domain
 * BlockEmbedData entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.embedsocial

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.embedsocial.BlockEmbedData
import kotlinx.serialization.Serializable

/**
 * The String properties with a default may be missing from the decoded input and then hold an
 * empty string.
 */
@Serializable
data class BlockEmbedDataResponse(
    val authorUrl: String,
    val width: Int?,
    val height: Int?,
    val dir: String = "",
    val lang: String = "",
    val date: String = "",
    val url: String = "",
    val authorName: String,
    val version: String,
    val type: String,
    val providerName: String,
    val cacheAge: String = "",
    val providerUrl: String
) {
    /**
     * Arguments are passed by position, so reordering properties here or in BlockEmbedData would
     * silently swap values that share the String type.
     */
    fun convertToEntity(): BlockEmbedData {
        return BlockEmbedData(
            authorUrl,
            width,
            height,
            dir,
            lang,
            date,
            url,
            authorName,
            version,
            type,
            providerName,
            cacheAge,
            providerUrl
        )
    }
}
