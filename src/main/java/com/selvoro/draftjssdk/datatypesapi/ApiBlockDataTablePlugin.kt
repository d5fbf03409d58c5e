/*
 * Holds a serializable table block: title, source, four per-side header flags, rows of string
 * cells, and the type string required by ApiBlockData.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataTablePlugin(
    val title: String,
    val source: String,
    val headerStyle: TablePluginHeaderStyle,
    val rows: List<List<String>>,
    override val type: String
) : ApiBlockData {

    @Serializable
    data class TablePluginHeaderStyle(
        val top: Boolean,
        val bottom: Boolean,
        val right: Boolean,
        val left: Boolean
    )
}
