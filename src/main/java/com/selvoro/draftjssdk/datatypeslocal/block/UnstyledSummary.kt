/*
 * Holds one Draft block with an empty data payload, keeping its text, depth, style and entity
 * ranges, type, style, identifier and url as immutable values that fulfil the DraftBlock contract.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Being a data class, it compares, hashes and copies by all nine properties, so blocks with equal
 * fields are equal.
 */
data class UnstyledSummary(
        override val data: DraftBlockDataEmpty,
        override val text: String,
        override val depth: Int,
        override val inlineStyleRanges: List<InlineStyleRange>,
        override val entityRanges: List<EntityRange>,
        override val type: kotlin.String,
        override val style: DraftBlockStyle,
        override val uniqueIdentifier: String,
        override val url: String
) : DraftBlock
