/*
 * Models a table block as a DraftBlock whose data carries a title, source, column count and a flat
 * list of cells.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Overrides data with the concrete TablePluginData type, so table fields are reachable without
 * casting.
 */
data class TablePlugin(
    override val data: TablePluginData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {

    /**
     * tableItems has no row structure of its own, so columnCount is stored beside it.
     */
    data class TablePluginData(
        val title: String,
        val source: String,
        val tableItems: List<TableItem>,
        val columnCount: Int,
        override val type: String
    ) : DraftBlockData

    /**
     * content is a var, so changing it in place also changes this item's equals and hashCode
     * results.
     */
    data class TableItem(
        val header: Boolean,
        var content: String,
        val lastItem: Boolean
    )

}
