/*
 * Supplies one preview list of five filters: a first entry with the value "all", then four
 * identical entries with an empty value.
 */
package com.selvoro.liveevents.samplepreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.liveevents.model.FilterData

internal class FilterDataSamplePreview : PreviewParameterProvider<List<FilterData>> {
    override val values
        get() = sequenceOf(
            listOf(
                FilterData("Todos", "all"),
                FilterData("filtro", ""),
                FilterData("filtro", ""),
                FilterData("filtro", ""),
                FilterData("filtro", "")
            )
        )
}
