/*
 * Models a draft block for an embedded post. Its data holds only the post link and a type string,
 * and it may also carry embed extras loaded separately.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.HasLoadableExtras
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * extraBlock is nullable, so null means no extras are attached. Its EmbedContentExtras type
 * matches the HasLoadableExtras type argument.
 */
data class TwitterPost(
    override val data: TwitterPostData,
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
     * This url sits in the payload and is a separate field from the block-level url.
     */
    data class TwitterPostData(
        val url: String,
        override val type: String
    ) : DraftBlockData
}
