/*
 * Models an embed DraftBlock that pairs the common block fields with its own nested data type and
 * an optional extras object, which it exposes through HasLoadableExtras parameterised on
 * EmbedContentExtras.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.HasLoadableExtras
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * extraBlock is nullable, so a block can exist without extras, and copy(extraBlock = ...) returns
 * a new block with them attached.
 */
data class InstagramPost(
    override val data: InstagramPostData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
    override val extraBlock: EmbedContentExtras?
) : DraftBlock, HasLoadableExtras<EmbedContentExtras> {

    /**
     * Holds the embed's own url and type, which are kept separate from the outer block's url and
     * type properties.
     */
    data class InstagramPostData(
        val url: String,
        override val type: String,
    ) : DraftBlockData
}
