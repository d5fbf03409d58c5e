package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

/**
 * An oEmbed answer; only the embed's HTML is read (into EmbedContentExtras).
 */
@Serializable
data class ApiEmbedContentExtras(
    val html: String
)
