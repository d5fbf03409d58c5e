/*
 * Extensions that recursively set isEnabled on every descendant of a view group while leaving the
 * group itself unchanged. Enabling and disabling are exact mirrors of each other, and nested
 * groups are walked depth first.
 */
package com.selvoro.video.player.internal

import android.view.ViewGroup

fun ViewGroup.disableChildren() {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.isEnabled = false
        if (child is ViewGroup) {
            child.disableChildren()
        }
    }
}

fun ViewGroup.enableChildren() {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.isEnabled = true
        if (child is ViewGroup) {
            child.enableChildren()
        }
    }
}
