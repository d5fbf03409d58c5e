/*
 * Holds one immutable Draft block whose data carries a single url, next to the text, ranges, style
 * and identifiers that DraftBlock requires.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class FacebookPost(
    override val data: FacebookPostData,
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
     * This url is a separate value from the block's own url field; nothing in these classes keeps
     * the two equal, so callers set each one.
     */
    data class FacebookPostData(
        val url: String,
        override val type: String
    ) : DraftBlockData
}
