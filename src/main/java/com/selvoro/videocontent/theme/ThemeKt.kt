/*
 * Builds the app theme from a dark flag that defaults to the system setting. NativeTheme picks the
 * light or dark palette, then VideoContentTheme picks matching elevations, provides them through
 * LocalElevations and wraps content in MaterialTheme with the package's typography and shapes.
 */
@file:JvmName("ThemeKt")

package com.selvoro.videocontent.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val NativeThemeLight = lightColors(
    primary = NativeColor.NativeBlue,
    background = Color.White,
    onBackground = NativeColor.DarkGrey3
)

private val NativeThemeDark = darkColors(
    primary = NativeColor.NativeBlueLight,
    background = NativeColor.DarkGrey3,
    onBackground = Color.White
)

private val LightElevation = Elevations()
/**
 * Dark mode lifts cards to 1dp, while light mode keeps the zero default.
 */
private val DarkElevation = Elevations(card = 1.dp)

@Composable
fun NativeTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        NativeThemeDark
    } else {
        NativeThemeLight
    }
    VideoContentTheme(darkTheme, colors, content)
}

@Composable
private fun VideoContentTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: Colors,
    content: @Composable () -> Unit
) {
    val elevations = if (darkTheme) {
        DarkElevation
    } else {
        LightElevation
    }

    // Provided around MaterialTheme so content sees both, and NativeTheme.elevations resolves to
    // this value rather than the zero fallback.
    CompositionLocalProvider(LocalElevations provides elevations) {
        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
            content = content
        )
    }
}
