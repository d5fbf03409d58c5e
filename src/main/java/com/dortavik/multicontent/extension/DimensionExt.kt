/*
 * Converts between pixels and dp using the system display density, adding 0.5 to each result so
 * Int versions round to nearest.
 */
package com.dortavik.multicontent.extension

import android.content.res.Resources

private const val SUM_HALF = 0.5f

private val scale get() = Resources.getSystem().displayMetrics.density

fun Float.toDp(): Float {
    return this / scale + SUM_HALF
}

fun Int.toDp(): Int {
    return (this.toFloat().toDp()).toInt()
}

fun Float.toPx(): Float {
    return this * scale + SUM_HALF
}

fun Int.toPx(): Int {
    return (this.toFloat().toPx()).toInt()
}
