/*
 * Fixed color constants for the theme, each built from a 32-bit ARGB literal; ThemeKt's light and
 * dark palettes take NativeBlue, NativeBlueLight and DarkGrey3 from here.
 */
package com.selvoro.videocontent.theme

import androidx.compose.ui.graphics.Color

object NativeColor {
    val ge = Color(0xFF06AA48)
    val gshow = Color(0xFFEC7D00)
    val g1 = Color(0xFFC4170C)
    val receitas = Color(0xFFA5147D)
    val default_ = Color(0xFFFE556F)
    val NativeBlue = Color(0xFF0669DE)
    val NativeBlueLight = Color(0xFF337ED6)
    val LightGrey1 = Color(0xFF9F9F9F)
    val LightGrey2 = Color(0xFF7D7D7D)
    val LightGrey3 = Color(0xFF424345)
    val Grey = Color(0xFF3A3A3D)
    val DarkGrey1 = Color(0xFF272727)
    val DarkGrey2 = Color(0xFF222222)
    val DarkGrey3 = Color(0xFF121212)
}
