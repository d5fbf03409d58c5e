/*
 * Parses a hex color, with or without a leading #, into a Compose Color: six digits get full
 * alpha, eight are read as ARGB, and anything else, including non-hex characters, throws.
 */
package com.dortavik.multicontent.v2.extension

import androidx.compose.ui.graphics.Color

fun String.toColor(): Color {
    val cleanHex = if (this.startsWith("#")) substring(1) else this
    val colorLong =
        cleanHex.toLongOrNull(16) ?: throw IllegalArgumentException("Invalid hex color string: $this")

    return when (cleanHex.length) {
        // E.g. "#FF8800" parses to 0xFF8800 and is ORed to 0xFFFF8800.
        6 -> {
            // RGB format, add full alpha
            Color(0xFF000000.toInt() or colorLong.toInt())
        }

        8 -> {
            // ARGB format
            Color(colorLong.toInt())
        }

        else -> {
            throw IllegalArgumentException("Invalid hex color string: $this")
        }
    }
}
