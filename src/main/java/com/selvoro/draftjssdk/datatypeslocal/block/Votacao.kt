/*
 * Models a Draft block that carries a poll. The block-level fields come from DraftBlock, and a
 * nested VotacaoData holds the poll title, its link and an optional image, whose crop box and
 * sized variants are further nested value classes.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class Votacao(
    override val data: VotacaoData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
) : DraftBlock {

    /**
     * pollImage is nullable, so a poll can be represented without any image.
     */
    data class VotacaoData(
        val pollTitle: String,
        val pollUrl: String,
        val pollImage: Image?,
        override val type: String,
    ) : DraftBlockData

    data class Image(
        val url: String,
        val width: Int,
        val height: Int,
        val thumborUrl: String,
        val crop: Crop,
        val size: Size,
    )

    /**
     * Crop stores its own height and width beside the four edges, and nothing here checks that
     * they agree.
     */
    data class Crop(
        val top: Int,
        val left: Int,
        val bottom: Int,
        val right: Int,
        val height: Int,
        val width: Int,
    )

    data class Size(
        val s: FileSize,
        val m: FileSize,
        val l: FileSize,
    )

    data class FileSize(
        val sizeUrl: String,
        val sizeWidth: Int,
        val sizeHeight: Int,
    )
}
