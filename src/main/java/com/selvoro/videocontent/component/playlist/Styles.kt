/*
 * Builds the text styles for playlist rows, all on the Open Sans family at semi-bold weight.
 */
package com.selvoro.videocontent.component.playlist

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selvoro.videocontent.theme.OpenSansFontFamily

/**
 * Leaves color unset, so it comes from the surrounding theme or text color, unlike the two white
 * styles.
 */
fun titleStyle() = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = OpenSansFontFamily,
    letterSpacing = (-0.02).sp,
    lineHeight = 20.sp,
)

/**
 * Builds the same style as watchingLabelStyle below.
 */
fun durationStyle() = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = OpenSansFontFamily,
)

fun watchingLabelStyle() = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = OpenSansFontFamily,
)
