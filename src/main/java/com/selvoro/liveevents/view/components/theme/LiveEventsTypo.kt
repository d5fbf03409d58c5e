package com.selvoro.liveevents.view.components.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selvoro.liveevents.R

/**
 * Data class representing all the used typography for the Live Events library.
 * Use this class when you need to model Text Styles with contextual definition.
 */
data class LiveEventsTypo(
    /**
     * Heading Display text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Bold, color [Color.Black], size
     * [32.sp] and line height [38.sp].
     */
    val headingDisplay: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_bold)),
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 38.sp
    ),
    /**
     * Heading Extra Large text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Bold, color [Color.Black], size
     * [24.sp] and line height [29.sp].
     */
    val headingXLarge: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_bold)),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 29.sp
    ),

    /**
     * Heading Large text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Bold, color [Color.Black], size
     * [20.sp] and line height [24.sp].
     */
    val headingLarge: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_bold)),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp
    ),

    /**
     * Heading Medium text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Bold, color [Color.Black], size
     * [16.sp] and line height [19.sp].
     */
    val headingMedium: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_bold)),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 19.sp
    ),

    /**
     * Heading Small text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Regular, color [Color.Black], size
     * [14.sp] and line height [17.sp].
     */
    val headingSmall: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 17.sp
    ),

    /**
     * Heading Extra Small text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Bold], with font family Open Sans Bold, color [Color.Black], size
     * [12.sp] and line height [18.sp].
     */
    val headingXSmall: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_bold)),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 18.sp
    ),

    /**
     * SubTitle Extra Large text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.SemiBold], with font family Open Sans Regular, color [Color.Black],
     * size [24.sp] and line height [29.sp].
     */
    val subTitleXLarge: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 29.sp
    ),

    /**
     * SubTitle Large text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Normal], with font family Open Sans Regular, color [Color.Black],
     * size [18.sp] and line height [22.sp].
     */
    val subTitleLarge: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 22.sp
    ),

    /**
     * SubTitle Medium text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.SemiBold], with font family Open Sans Regular, color [Color.Black],
     * size [16.sp] and line height [19.sp].
     */
    val subTitleMedium: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 19.sp
    ),

    /**
     * SubTitle Small text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.SemiBold], with font family Open Sans Regular, color [Color.Black],
     * size [14.sp] and line height [17.sp].
     */
    val subTitleSmall: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 17.sp
    ),

    /**
     * Paragraph Large text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Normal], with font family Open Sans Regular, color [Color.Unspecified],
     * size [18.sp] and line height [20.sp].
     */
    val paragraphLarge: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    ),

    /**
     * Paragraph Medium text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Normal], with font family Open Sans Regular, color [Color.Unspecified],
     * size [16.sp] and line height [24.sp].
     */
    val paragraphMedium: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        letterSpacing = (-0.1).sp
    ),

    /**
     * Paragraph Small text style.
     *
     * Includes:
     * - Regular font weight, with font family Open Sans Regular, color [theme_extra_dark_gray],
     * size [14.sp] and line height [21.sp].
     */
    val paragraphSmall: TextStyle = TextStyle(
        color = theme_extra_dark_gray,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 14.sp,
        lineHeight = 21.sp
    ),

    /**
     * Caption text style.
     *
     * Includes:
     * - [androidx.compose.ui.text.font.FontWeight.Normal], with font family Open Sans Regular, color [Color.Black],
     * size [12.sp] and line height [18.sp].
     */
    val caption: TextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp
    )
)
val liveEventsTypography = LiveEventsTypo()
