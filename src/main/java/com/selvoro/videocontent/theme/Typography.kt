/*
 * Defines the app's Material text theme: three Open Sans font files form one family, which the
 * Typography below sets as the default for its text styles.
 */
package com.selvoro.videocontent.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selvoro.videocontent.R

/**
 * Compose picks a file from this family by the weight a style asks for, so only these three
 * weights have their own file here.
 */
val OpenSansFontFamily = FontFamily(
    Font(R.font.core_codex_opensans_regular, FontWeight.Normal),
    Font(R.font.core_codex_opensans_semi_bold, FontWeight.SemiBold),
    Font(R.font.core_codex_opensans_bold, FontWeight.Bold),
)

/**
 * Styles not named here keep the Material defaults. FontWeight.W600 is the same weight as
 * SemiBold, so h4 and button draw with the semi-bold file.
 */
val typography = Typography(
    defaultFontFamily = OpenSansFontFamily,
    h1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = (-0.02).sp,
        lineHeight = 24.sp
    ),
    h2 = TextStyle(
        fontSize = 60.sp,
        fontWeight = FontWeight.W300,
        letterSpacing = (-0.5).sp,
    ),
    h3 = TextStyle(
        fontSize = 48.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
    ),
    h4 = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.W600,
        letterSpacing = 0.sp,
    ),
    button = TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
    )
)
