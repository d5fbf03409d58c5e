/*
 * Holds one immutable ComeAround block as a data class, so equality, hashing and copy cover all
 * nine constructor values; it fulfils DraftBlock by overriding every property and typing data as
 * the nested ComeAroundData.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class ComeAround(
    override val data: ComeAroundData,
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
     * Payload of the block, kept entirely as strings; its url and type are separate fields from
     * the block's own url and type.
     */
    data class ComeAroundData(
        val day: String,
        val month: String,
        val summaryDescription: String,
        val week: String,
        val url: String,
        override val type: String
    ) : DraftBlockData
}
