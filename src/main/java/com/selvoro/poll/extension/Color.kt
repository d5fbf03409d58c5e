/*
 * Parses six- or eight-digit hex color strings into Compose colors, throwing for any other length.
 */
package com.selvoro.poll.extension

import androidx.compose.ui.graphics.Color

fun Color.Companion.fromHex(hex: String): Color {
    // Only a leading # and spaces are stripped, so "#FF 00 88" becomes "FF0088".
    val sanitizedCode = hex.removePrefix("#").replace(" ", "")

    return when (sanitizedCode.length) {
        6 -> {
            // A non-hex pair makes toInt(16) throw a NumberFormatException.
            val r = sanitizedCode.substring(0, 2).toInt(16)
            val g = sanitizedCode.substring(2, 4).toInt(16)
            val b = sanitizedCode.substring(4, 6).toInt(16)
            Color(r, g, b)
        }

        // Eight digits put alpha first: "80FF0000" gives alpha 128, red 255, green 0, blue 0.
        8 -> {
            val a = sanitizedCode.substring(0, 2).toInt(16)
            val r = sanitizedCode.substring(2, 4).toInt(16)
            val g = sanitizedCode.substring(4, 6).toInt(16)
            val b = sanitizedCode.substring(6, 8).toInt(16)
            Color(r, g, b, a)
        }

        else -> throw IllegalArgumentException("Invalid hex color string: $hex")
    }
}
