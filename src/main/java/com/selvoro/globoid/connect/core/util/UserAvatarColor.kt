package com.selvoro.globoid.connect.core.util

import android.content.Context
import android.graphics.Color

/**
 * Background colour of a user's avatar initials: one of a fixed palette, chosen by the name so a
 * name always gets the same colour.
 */
object UserAvatarColor {
    private val palette = listOf("#1E88E5", "#8E24AA", "#43A047", "#F4511E", "#00897B", "#C0CA33", "#6D4C41", "#3949AB")

    fun getColorHexForName(context: Context, name: String?): String =
        palette[Math.floorMod((name ?: "").trim().lowercase().hashCode(), palette.size)]

    fun getColorResForName(context: Context, name: String?): Int = Color.parseColor(getColorHexForName(context, name))
}
