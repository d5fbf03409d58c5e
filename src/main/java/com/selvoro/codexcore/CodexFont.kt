/*
 * Holds fixed text sizes in scale-independent pixels as one shared object, so composables read a
 * named TextUnit constant instead of repeating literal sizes.
 */
package com.selvoro.codexcore

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object CodexFont {

    val sizeFontSmall: TextUnit = 12.0.sp

    val sizeFontMedium: TextUnit = 16.0.sp

    val sizeFontLarge: TextUnit = 32.0.sp

    val sizeFontLargeTitle: TextUnit = 880.0.sp

    val sizeFontHeadline: TextUnit = 192.0.sp

    val sizeFontSubtitle: TextUnit = 128.0.sp

    val sizeFontG1Title: TextUnit = 12.0.sp

    val sizeFontDraftjfUnstyled: TextUnit = 16.0.sp
    val sizeFontBase: TextUnit = 16.0.sp
    val sizeFontDemoTitle: TextUnit = 48.0.sp
}
