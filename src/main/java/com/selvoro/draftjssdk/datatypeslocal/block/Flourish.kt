/*
 * Holds a Flourish embed block as immutable data. Flourish implements DraftBlock with the block's
 * text, depth, style and entity ranges, and nests a FlourishData payload that implements
 * DraftBlockData and holds the embed source, colors and sizing. ScrollyText values sit in that
 * payload's list.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class Flourish(
    override val data: FlourishData,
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
     * Width defaults to 100 with unit "%", mobile height to 450 and the height unit to "px". These
     * fields are nullable, so passing null explicitly replaces the default. dataHeight and
     * dataHeightMode stay null unless they are given.
     */
    data class FlourishData(
        override val type: String,
        val title: String? = null,
        val scrollyTexts: List<ScrollyText?>,
        val contentType: String,
        val textColor: String,
        val backgroundColor: String,
        val backgroundColorIframe: String? = null,
        val dataSrc: String,
        val embedUrl: String? = null,
        val dataWidth: Int? = 100,
        val dataWidthUnit: String? = "%",
        val heightMobile: Int? = 450,
        val dataHeight: Int? = null,
        val dataHeightMode: String? = null,
        val dataHeightUnit: String? = "px"
    ) : DraftBlockData

    /**
     * Both fields are nullable, and scrollyTexts also allows null elements, so readers must check
     * for null at both levels.
     */
    data class ScrollyText(
        val id: String?,
        val text: String?
    )
}
