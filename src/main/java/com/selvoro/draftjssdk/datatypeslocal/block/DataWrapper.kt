/*
 * Holds one immutable DataWrapper block as a data class, with equality, hashing and copy over all
 * nine values; it fulfils DraftBlock and types data as the nested DataWrapperData.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class DataWrapper(
    override val data: DataWrapperData,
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
     * Payload of the block; height is the only Int, and type is separate from the block's own
     * type.
     */
    data class DataWrapperData(
        val chartIdentifier: String,
        val heightMode: String,
        val src: String,
        val height: Int,
        override val type: String
    ) : DraftBlockData
}
