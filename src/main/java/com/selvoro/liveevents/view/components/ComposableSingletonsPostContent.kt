/*
 * Collects slot lambdas for post content: a white vote-button label and several slots that emit
 * nothing; the JvmName annotation makes the JVM class holding these top-level vals
 * PostContentSlotsKt.
 */
@file:JvmName("PostContentSlotsKt")

package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvoro.liveevents.view.components.theme.liveEventsTypography

// Default, empty column content.
@Suppress("unused")
internal val emptyPostColumnContent: @Composable ColumnScope.() -> Unit = {
    Unit
}

/**
 * Copies subTitleSmall, setting white text and a fixed 16sp line height while other style values
 * follow the theme.
 */
@Suppress("unused")
internal val voteButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "VOTE AQUI",
        style = liveEventsTypography.subTitleSmall.copy(
            color = Color.White,
            lineHeight = 16.sp,
        ),
    )
}

@Suppress("unused")
internal val emptyPostContentSlot: @Composable () -> Unit = {}

@Suppress("unused")
internal val emptyPostContentExtraSlot: @Composable () -> Unit = {}

@Suppress("unused")
internal val emptyPostContentBody: @Composable ColumnScope.() -> Unit = {
    Unit
}
