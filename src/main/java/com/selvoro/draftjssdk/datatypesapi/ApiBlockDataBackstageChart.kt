/*
 * Kotlinx-serialization model for a chart block: the outer class supplies the block type required
 * by ApiBlockData and nests the chart's kind, theme colors, options and an SVG string.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataBackstageChart(
    val chart: Chart,
    override val type: String
): ApiBlockData {
    @Serializable
    data class Chart(
        val type: String,
        val themes: ChartThemes,
        val options: ChartOptions,
        val svg: String
    )

    @Serializable
    data class ChartThemes(
        val colors: List<String>
    )

    /**
     * Nullable options default to null, so JSON without those keys still decodes; title, credits
     * and data have no defaults and must be present.
     */
    @Serializable
    data class ChartOptions(
        val title: String,
        val subtitle: String? = null,
        val credits: String,
        val yAxisTitle: String? = null,
        val name: String? = null,
        val inverted: Boolean? = null,
        val labels: Boolean? = null,
        val numberOfMarkers: Int? = null,
        val categories: List<String>? = null,
        val data: List<ChartOptionsData>,
    )

    /**
     * Each series holds its values as strings rather than numbers.
     */
    @Serializable
    data class ChartOptionsData(
        val name: String,
        val value: List<String>
    )
}
