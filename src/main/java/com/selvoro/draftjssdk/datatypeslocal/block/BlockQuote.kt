/*
 * Models a quote block of a Draft document as a DraftBlock with empty block data, holding only the
 * fields that the DraftBlock interface declares.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * As a data class, its equals, hashCode and copy cover all nine constructor fields.
 */
data class BlockQuote(
        override val data: DraftBlockDataEmpty,
        override val text: String,
        override val depth: Int,
        override val inlineStyleRanges: List<InlineStyleRange>,
        override val entityRanges: List<EntityRange>,
        override val type: String,
        override val style: DraftBlockStyle,
        override val uniqueIdentifier: String,
        override val url: String
): DraftBlock
