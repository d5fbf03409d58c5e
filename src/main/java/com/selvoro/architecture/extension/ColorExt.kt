/*
 * Converts a colour string such as a Tenant hexColor to an int; Color.parseColor throws
 * IllegalArgumentException on unknown input.
 */
package com.selvoro.architecture.extension

import android.graphics.Color

fun String.hexToRgb(): Int = Color.parseColor(this)
