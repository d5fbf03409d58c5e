package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.embedsocial

/**
 * The oEmbed data of a social post embedded in a coverage block.
 */
data class BlockEmbedData(
    val authorUrl: String,
    val width: Int?,
    val height: Int?,
    val dir: String,
    val lang: String,
    val date: String,
    val url: String,
    val authorName: String,
    val version: String,
    val type: String,
    val providerName: String,
    val cacheAge: String,
    val providerUrl: String
)
