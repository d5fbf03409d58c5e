/*
 * Picks a text color for an entity move. Only moves typed "GOAL" get white or the caller's color,
 * chosen by the brightness of the move's primary color. All other moves get the caller's color as
 * is, after it is normalized into a "#"-prefixed string.
 */
package com.selvoro.draftjssdk.datatypeslocal.utils

import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove

private const val COLOR_WHITE = "#ffffff"
private const val TYPE_MOVE_GOAL = "GOAL"

fun returnsTextColorIfGoalMove(entityInfoMove: EntityInfoMove, colorWhenBgColorIsLight: String): String {
    val colorBlock = ensureHexStringFormat(colorWhenBgColorIsLight)
    return when (entityInfoMove.typeMove) {
        // For "#1a2b3c" the brightness is (26*299+43*587+60*114)/1000 = 39, which is at most 150,
        // so the result is white.
        TYPE_MOVE_GOAL -> getTextColorByLuminosityBg(entityInfoMove.colorPrimary, colorBlock)
        else -> colorBlock
    }
}

/**
 * Returns white when the perceived brightness of [bgColor] is low,
 * otherwise [colorWhenBgColorIsLight].
 */
private fun getTextColorByLuminosityBg(bgColor: String, colorWhenBgColorIsLight: String): String {
    val threshold = 150
    val hex = bgColor.replace("#", "")
    val isLongFormat = hex.length > 3
    val rgb = listOf(
        if (isLongFormat) {
            Integer.parseInt(hex.substring(0, 2), 16)
        } else {
            // The short form repeats each digit, so "f" times 17 gives 255, the same as "ff".
            Integer.parseInt(hex.substring(0, 1), 16) * 17
        },
        if (isLongFormat) {
            Integer.parseInt(hex.substring(2, 4), 16)
        } else {
            Integer.parseInt(hex.substring(1, 2), 16) * 17
        },
        if (isLongFormat) {
            Integer.parseInt(hex.substring(4, 6), 16)
        } else {
            Integer.parseInt(hex.substring(2, 3), 16) * 17
        },
    )
    return if ((rgb[0] * 299 + rgb[1] * 587 + rgb[2] * 114) / 1000 <= threshold)
        COLOR_WHITE else colorWhenBgColorIsLight
}

/**
 * Blank input falls back to white, and "abc" becomes "#abc".
 */
private fun ensureHexStringFormat(text: String) = when {
    text.isBlank() -> COLOR_WHITE
    !text.contains("#") -> "#$text"
    else -> text
}
