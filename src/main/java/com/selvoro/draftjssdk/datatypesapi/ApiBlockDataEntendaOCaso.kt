/*
 * Serializable API block whose content is a titled list of url-and-title items, mapped to and from
 * its encoded form by kotlinx.serialization.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataEntendaOCaso(
    val caption: String,
    val id: String,
    val contentData: ContentData,
    override val type: String
) : ApiBlockData {
    @Serializable
    data class ContentData(
        val title: String,
        val items: List<ContentDataItem>
    )

    @Serializable
    data class ContentDataItem(
        val url: String,
        val title: String
    )
}
