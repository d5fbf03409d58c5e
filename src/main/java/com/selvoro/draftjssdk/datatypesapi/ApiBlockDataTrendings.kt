/*
 * Serializable model of a trending block: a header plus items, each with index, url, section and
 * title strings.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataTrendings(
    val content: Content,
    override val type: String
) : ApiBlockData {

    /**
     * No field has a default, so decoding fails when header or items is missing.
     */
    @Serializable
    data class Content(
        val header: String,
        val items: List<TrendingItem>
    )

    @Serializable
    data class TrendingItem(
        val index: String,
        val url: String,
        val section: String,
        val title: String
    )
}
