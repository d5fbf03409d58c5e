/*
 * Models one draft block that holds a headed list of trending links. Trendings fills in the
 * DraftBlock properties and narrows its data to the nested Data, whose entries are TrendingItem
 * values.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class Trendings(
    override val data: Data,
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
     * Payload of the block. Its own type field is kept apart from the outer block's type, and this
     * code does not link the two.
     */
    data class Data(
        val trendingItems: List<TrendingItem>,
        val header: String,
        override val type: String
    ) : DraftBlockData

    /**
     * Every field is a String, so index is stored as text, not as a number.
     */
    data class TrendingItem(
        val index: String,
        val url: String,
        val section: String,
        val title: String
    )
}
