/*
 * Holds one chart block of a Draft document as an immutable data class that implements DraftBlock.
 * Its chart-specific values sit in the nested BackstageChartData.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class BackstageChart(
    override val data: BackstageChartData,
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
     * Chart payload. Only subtitle may be null, and the svg content is kept as a plain String.
     * Data-class equality compares all five fields, type included.
     */
    data class BackstageChartData(
        val title: String,
        val subtitle: String?,
        val credits: String,
        val svg: String,
        override val type: String
    ) : DraftBlockData
}
