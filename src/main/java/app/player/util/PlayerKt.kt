/*
 * Turns a color string into a tint, with a fallback color resource, and appends tracking query
 * parameters to a link.
 */
package app.player.util

import android.content.Context
import android.graphics.Color
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.selvoro.audiopubplayer.R
import java.util.Locale

internal fun String.parseColorOrDefault(context: Context): ColorStateList? {
    return try {
        ColorStateList.valueOf(Color.parseColor(this))
    } catch (e: Exception) {
        // Any parse exception yields the default player color instead of propagating.
        ContextCompat.getColorStateList(context, R.color.default_player_color)
    }
}

internal fun String.appendUtmParams(productName: String): String {
    var result = this + "?utm_source=CustomPlayer2"

    // Without a product name only utm_source is added; otherwise dist carries the lowercased name
    // plus a fixed suffix.
    if (productName.isNotEmpty()) {
        val distValue = productName.lowercase(Locale.ROOT) + "-android-11.0.0"
        result += "&dist=" + distValue
    }

    return result
}
