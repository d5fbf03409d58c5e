/*
 * Holds one block's content as an immutable DraftBlock value whose block data is always the empty
 * data type.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Unlike UnknownBlock and Unstyled, it has no entityInfoMove, so only DraftBlock's properties
 * drive equals, hashCode and copy. The type field is still an unchecked String.
 */
data class UnorderedListItem(
    override val data: DraftBlockDataEmpty,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock
