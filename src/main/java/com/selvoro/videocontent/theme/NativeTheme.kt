/*
 * Gives composables the current theme: colors, typography and shapes come from the nearest
 * MaterialTheme, and elevations come from LocalElevations. The getters are @Composable, so they
 * can be read only during composition.
 */
package com.selvoro.videocontent.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

object NativeTheme {
    val colors: Colors
        @Composable
        get() = MaterialTheme.colors

    val typography: Typography
        @Composable
        get() = MaterialTheme.typography

    val shapes: Shapes
        @Composable
        get() = MaterialTheme.shapes

    val elevations: Elevations
        @Composable
        get() = LocalElevations.current
}
