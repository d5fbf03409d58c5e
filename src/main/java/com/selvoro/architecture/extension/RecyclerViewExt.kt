/*
 * Scrolls a RecyclerView to its first or last item, where size is the item count. Long smooth
 * scrolls first jump near the target, so the animation only covers the last few items.
 */
package com.selvoro.architecture.extension

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView?.perfectScroll(size: Int, up: Boolean = true, smooth: Boolean = true) {
    if (this == null) return

    if (size <= 0) return
    val perfectCount = 10
    if (smooth) {
        if (size > perfectCount) {
            // Jump close to the target first, then smooth-scroll the remaining items
            val viewPos = if (up) (perfectCount - 1) else (size - perfectCount - 1)
            scrollToPosition(viewPos)
            if (up) {
                // Going up, the view sits at 9, and recursing with size 10 takes the short branch,
                // smooth-scrolling to 0.
                perfectScroll(
                    size = perfectCount,
                    up = true
                )
            } else {
                smoothScrollToPosition(size - 1)
            }
        } else {
            val viewPos = if (up) (0) else (size - 1)
            smoothScrollToPosition(viewPos)
        }
    } else {
        val viewPos = if (up) (0) else (size - 1)
        scrollToPosition(viewPos)
    }
}
