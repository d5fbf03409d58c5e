/*
 * Holds one immutable Draft block whose data has a title and a list of linked items, next to the
 * text, ranges, style, depth and identifiers that DraftBlock requires; being a data class, two
 * blocks with equal fields compare equal.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class EntendaOCaso(
    override val data: ContentData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {
    data class ContentData(
        val title: String,
        val items: List<Item>,
        override val type: String
    ) : DraftBlockData

    /**
     * Each entry keeps its own url and style, held apart from the url and style of the block that
     * contains it.
     */
    data class Item(
        val title: String,
        val url: String,
        val style: DraftBlockStyle
    )
}
