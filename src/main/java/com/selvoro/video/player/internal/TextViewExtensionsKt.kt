/*
 * After the next layout pass, cuts the laid-out text at its ellipsis character, drops the last
 * partial word and appends an ellipsis. For example, "the quick bro…" becomes "the quick…".
 */
package com.selvoro.video.player.internal

import android.view.ViewTreeObserver
import android.widget.TextView

fun TextView.ellipsize() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            try {
                // The listener removes itself first so that the relayout caused by setText does
                // not run it again. If the ellipsis or a space is missing, substring fails on -1,
                // the exception is swallowed and the text stays unchanged.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                val ellipsisText = "\u2026"

                var text = layout.text.toString()

                // remove ellipsizedText
                text = text.substring(0, text.indexOf(ellipsisText))

                // ensure removal of the last word
                text = text.substring(0, text.lastIndexOf(" "))

                // add final ellipsizedText
                setText("$text$ellipsisText")
            } catch (ignore: Exception) {
            }
        }
    })
}
