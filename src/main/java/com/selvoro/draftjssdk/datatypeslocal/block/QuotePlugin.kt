/*
 * Models a quote block as an immutable data class implementing DraftBlock, whose nested
 * QuotePluginData supplies a required caption and an optional author.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class QuotePlugin(
    override val data: QuotePluginData,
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
     * The author is the only nullable field here, so a quote with no attributed author keeps its
     * caption and sets author to null.
     */
    data class QuotePluginData(
        val caption: String,
        val author: String?,
        override val type: String
    ) : DraftBlockData
}
