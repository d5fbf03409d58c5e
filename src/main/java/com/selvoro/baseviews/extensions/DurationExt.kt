/*
 * Turns durations into display text: milliseconds become a localized minutes-or-seconds string via
 * a resource choice pattern, and mixed strings are reordered digits first.
 */
package com.selvoro.baseviews.extensions

import android.content.Context
import com.selvoro.baseviews.R
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

fun Int.toDurationByMilliseconds(context: Context): String =
    this.toLong().toDurationByMilliseconds(context)

fun Long.toDurationByMilliseconds(context: Context): String {
    // Minutes when at least one whole minute, otherwise seconds
    val hasMinutes = TimeUnit.MILLISECONDS.toMinutes(this) > 0
    // E.g. 125000 ms gives 2 minutes with choice 1, while 59000 ms gives 59 seconds with choice 0.
    val duration = if(hasMinutes) TimeUnit.MILLISECONDS.toMinutes(this) else TimeUnit.MILLISECONDS.toSeconds(this)

    return MessageFormat.format(
        context.getString(R.string.duration_text_choice),
        if(hasMinutes) 1 else 0,
        duration
    )
}

fun String.toDurationFormated() : String {
    val onlyNumber = this.filter { it.isDigit() }
    // E.g. "min 45" yields "45 min"; if the digits are not contiguous, nothing is removed and the
    // label keeps them.
    val durationLabel = this.replace(onlyNumber, "", true).trim()
    return String.format("%s %s", onlyNumber, durationLabel)
}
