/*
 * Defines the app's text styles as fixed Compose TextStyle values grouped into three nested
 * objects: Display for semibold and bold headings, Book for regular-weight body text, and Label
 * for small semibold captions. Every style shares one private font family, so changing that family
 * changes all of them at once. Within each group, styles step down in size from the top, and each
 * pairs a font size with an explicit line height, so callers pick a style and never compute
 * spacing.
 */
package com.selvoro.core.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selvoro.core.R

object TypographyGshow {

    /**
     * Only one regular face is declared, so the W600 and W700 weights used below rely on Compose's
     * weight synthesis rather than a dedicated font file.
     */
    private val fontFamily = FontFamily(
        Font(R.font.core_codex_opensans_regular)
    )

    /**
     * Headings run from 80sp down to 14sp at W600, with line height only slightly above font size,
     * for example 32sp text on 36sp lines; the two Bold entries repeat an existing size at W700.
     */
    object Display {
        val Large_3x: TextStyle = TextStyle(
            fontSize = 80.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 88.sp
        )

        val Large_2x = TextStyle(
            fontSize = 56.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 64.sp
        )

        val Large_1x = TextStyle(
            fontSize = 40.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 48.sp
        )

        val Large = TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 36.sp
        )

        val Medium = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 28.sp
        )

        val Medium_Bold = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.W700,
            fontFamily = fontFamily,
            lineHeight = 28.sp
        )

        val Small = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 24.sp
        )

        val Small_1x = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )

        val Small_2x = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )

        val Small_3x = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )

        val Small_3x_Bold = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )
    }

    /**
     * Body text is W400 with roomier lines than the headings, between about 1.3 and 1.6 times the
     * font size, for example 20sp text on 32sp lines.
     */
    object Book {
        val Large_1x = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fontFamily,
            lineHeight = 32.sp
        )

        val Large = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fontFamily,
            lineHeight = 28.sp
        )

        val Medium = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fontFamily,
            lineHeight = 24.sp
        )

        val Small = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )

        val Small_1x = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )
    }

    /**
     * Labels are W600 at 16sp, 12sp and 10sp; the two smaller ones share a 16sp line height, so
     * switching between them does not change row height.
     */
    object Label {
        val Large = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 24.sp
        )

        val Medium = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )

        val Small = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.W600,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )
    }

}
