/*
 * Holds shared RowScope slot lambdas: one draws nothing, the other a single SimpleIconButton.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.selvoro.liveevents.view.components.buttons.SimpleIconButton

// Default, empty row content.
@Suppress("unused")
internal val emptyAuthorBlockRowContent: @Composable RowScope.() -> Unit = {
    Unit
}

/**
 * Calls SimpleIconButton with only its default arguments.
 */
@Suppress("unused")
internal val authorBlockIconButtonContent: @Composable RowScope.() -> Unit = {
    SimpleIconButton()
}
