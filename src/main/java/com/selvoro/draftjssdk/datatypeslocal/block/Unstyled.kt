/*
 * Holds one block's content as an immutable DraftBlock value with empty block data, plus a
 * nullable EntityInfoMove that is not part of DraftBlock.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Its fields match UnknownBlock exactly. Even with identical values an Unstyled never equals an
 * UnknownBlock, because data-class equals requires the same class.
 */
data class Unstyled(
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
