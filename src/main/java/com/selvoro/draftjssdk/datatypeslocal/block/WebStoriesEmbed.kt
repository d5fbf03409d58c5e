/*
 * Models an embedded web story as an immutable Draft block that fills the DraftBlock contract and
 * adds a url and a nested data payload.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class WebStoriesEmbed(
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
     * The payload has its own url apart from the block's url, and nothing here copies one into the
     * other, so callers must set both.
     */
    data class Data(
        val url: String,
        override val type: String
    ) : DraftBlockData
}
