/*
 * Models one Draft block that carries a post preview, with an image URL, a target URL and a title
 * held in MiniPostData.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Declares data as MiniPostData, so readers reach its preview fields without a cast.
 */
data class MiniPost(
    override val data: MiniPostData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) :
    DraftBlock {
    /**
     * Its url is a separate value from the block's own url, and the code does not tie the two
     * together.
     */
    data class MiniPostData(
        val imageUrl: String,
        val url: String,
        val title: String,
        override val type: String
    ) :
        DraftBlockData
}
