/*
 * Draws a header for a list of live events: a status row with a round indicator and update text,
 * then an optional scrolling row of filter buttons. FilterComponent is the entry point. It passes
 * isLive and tenantColor to UpdatedAtComponent, which shares them between UpdatingIndicator and
 * UpdatedTextStatus, and it passes the list and click callback to FiltersRow. No state is kept
 * here: each button's checked look comes from FilterData.status, and clicks only go back through
 * clickedFilterData, so the caller must supply a new list to change what is shown.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.liveevents.model.FilterData
import com.selvoro.liveevents.samplepreview.FilterDataSamplePreview
import com.selvoro.liveevents.view.components.buttons.CheckedButton
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_brand_native
import com.selvoro.liveevents.view.components.theme.theme_night_gray
import com.selvoro.liveevents.view.components.titleandtext.UpdatedAgoText

@Composable
fun FilterComponent(
    modifier: Modifier = Modifier,
    duration: String? = null,
    isLive: Boolean = false,
    hasFilter: Boolean = false,
    filterList: List<FilterData> = emptyList(),
    tenantColor: Color = theme_brand_native,
    clickedFilterData: (FilterData) -> Unit = {},
) {
    // The 14dp spacing only appears between the status row and the filter row; when the filters
    // are hidden, only the 16dp bottom padding remains.
    Column(
        modifier = modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        UpdatedAtComponent(
            duration = duration,
            isLive = isLive,
            tenantColor = tenantColor
        )
        // The filter row is left out whenever hasFilter is false, even if filterList has items.
        if (hasFilter) {
            FiltersRow(filterList = filterList, clickedFilterData = clickedFilterData)
        }
    }
}

@Composable
private fun UpdatedAtComponent(
    modifier: Modifier = Modifier,
    duration: String? = null,
    isLive: Boolean = false,
    tenantColor: Color = theme_brand_native,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator is fixed at 16dp, and the text's 8dp horizontal padding keeps it apart
        // from the indicator.
        UpdatingIndicator(
            modifier = Modifier.size(16.dp),
            isLive = isLive,
            tenantColor = tenantColor
        )
        UpdatedTextStatus(
            modifier = Modifier.padding(horizontal = 8.dp),
            isLive = isLive,
            duration = duration
        )
    }
}

@Composable
private fun UpdatedTextStatus(
    modifier: Modifier = Modifier,
    isLive: Boolean,
    duration: String?
) {
    // Both branches use the same style, so switching between live and ended text does not change
    // the row's text style; a null duration is passed to UpdatedAgoText unchanged.
    if (isLive) {
            UpdatedAgoText(
            modifier = modifier,
            duration = duration,
            textStyle = liveEventsTypography.subTitleSmall.copy(
                color = theme_night_gray,
                fontSize = 16.sp
            )
        )
    } else {
        Text(
            text = "Encerrado",
            modifier = modifier,
            style = liveEventsTypography.subTitleSmall.copy(
                color = theme_night_gray,
                fontSize = 16.sp
            )
        )
    }
}

/**
 * By default the row gets 24dp of padding at each end and 4dp between buttons, matching the 24dp
 * horizontal padding of the status row above.
 */
@Composable
private fun FiltersRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp),
    filterList: List<FilterData> = emptyList(),
    clickedFilterData: (FilterData) -> Unit = {},
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement
    ) {
        // No key is given, so items are tracked by their position in filterList.
        items(filterList) { data ->
            data.apply {
                // Only a tag equal to "all", case-sensitive, hides the uncheck icon; that button
                // still reports clicks through clickedFilterData like any other.
                val disabled = this.tag == "all"
                CheckedButton(
                    buttonText = this.name,
                    hasUncheckIcon = !disabled,
                    checked = this.status,
                    buttonClick = { clickedFilterData(data) }
                )
            }
        }
    }
}

@Composable
private fun UpdatingIndicator(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    isLive: Boolean = false,
    tenantColor: Color = theme_brand_native,
    backgroundColor: Color = Color.LightGray,
) {
    // When live, the overload without progress spins continuously. Otherwise progress 0f draws
    // only the background track, so the indicator keeps its size but stays still.
    if (isLive) {
        CircularProgressIndicator(
            modifier = modifier,
            color = tenantColor,
            strokeWidth = strokeWidth,
            backgroundColor = backgroundColor,
            strokeCap = StrokeCap.Round
        )
    } else {
        CircularProgressIndicator(
            modifier = modifier,
            progress = 0f,
            color = tenantColor,
            strokeWidth = strokeWidth,
            backgroundColor = backgroundColor,
            strokeCap = StrokeCap.Round
        )
    }
}

@Preview
@Composable
fun FilterComponentPreview(@PreviewParameter(FilterDataSamplePreview::class) filters: List<FilterData>) {
    // isLive keeps its default of false here, so this preview shows the still track and the fixed
    // label above the sample filters.
    FilterComponent(
        hasFilter = true,
        filterList = filters
    )
}

@Preview
@Composable
fun UpdatedAtComponentPreview() {
    // With all defaults, isLive is false and duration is null, so the preview shows the still
    // indicator and the fixed label.
    UpdatedAtComponent()
}

@Preview
@Composable
fun FilterRowPreview(
    @PreviewParameter(
        FilterDataSamplePreview::class
    ) filters: List<FilterData>
) {
    // Renders once for each list that FilterDataSamplePreview provides, using the default padding
    // and spacing.
    FiltersRow(filterList = filters)
}
