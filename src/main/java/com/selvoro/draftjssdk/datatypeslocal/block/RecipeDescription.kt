/*
 * Models one draft block as an immutable value whose nested data class carries the block's own
 * payload fields.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Every DraftBlock member comes from the constructor, so the generated equals, hashCode and copy
 * cover all of them; data is typed as DraftBlockData, so reaching the nested fields needs a cast.
 */
data class RecipeDescription(
    override val data: DraftBlockData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,

    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String): DraftBlock {

    /**
     * This class's type is separate from the outer block's type field.
     */
    data class RecipeDescriptonData(
        val takenTime: Int,
        val takenTimeUnit: Int,
        val yield: Int,

        val description: String,
        val logo: String,
        val label: String,
        val link: String,
        val yieldLabel: String,
        val channelLogo: String,
        val channelUrl: String,

        val hosts: List<String>,
        override val type: String
        ): DraftBlockData
}
