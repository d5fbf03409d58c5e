/*
 * Holds one block's content as an immutable DraftBlock value with empty block data and an optional
 * EntityInfoMove that DraftBlock does not declare.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Because entityInfoMove is a constructor property, it takes part in equals, hashCode and copy.
 * The type field is a free String, so this class does not fix its value.
 */
data class UnknownBlock(
    override val data: DraftBlockDataEmpty,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
    val entityInfoMove: EntityInfoMove?
) : DraftBlock
