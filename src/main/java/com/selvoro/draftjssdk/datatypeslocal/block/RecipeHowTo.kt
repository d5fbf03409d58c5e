/*
 * Holds a recipe how-to block as immutable data: the block implements DraftBlock, and nested types
 * describe a step-by-step payload.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Every constructor property overrides a DraftBlock member, so an instance can be used wherever a
 * DraftBlock is expected.
 */
data class RecipeHowTo(
    override val data: DraftBlockData,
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
     * Implements DraftBlockData, so it can fill a DraftBlockData slot such as the data property
     * above.
     */
    data class RecipeHowToData(
        val steps: List<StepBlock>,
        val search: String,
        val titleHowTo: String,
        override val type: String
    ) : DraftBlockData

    data class StepBlock(
        val content: String,
        val key: String
    )
}
