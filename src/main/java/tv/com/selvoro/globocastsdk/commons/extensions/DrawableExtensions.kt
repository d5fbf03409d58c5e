/*
 * Tints a drawable with a color resource.
 */
package tv.com.selvoro.globocastsdk.commons.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Drawable.setColorMask(context: Context, @ColorRes color: Int) {
    // SRC_ATOP paints the color only over the drawable's opaque pixels and replaces any earlier
    // filter.
    colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)
}
