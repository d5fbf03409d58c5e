/*
 * Contract for showing or hiding a view, animated or not.
 */
package com.selvoro.video.player.internal

interface VisibilityToggle {
    fun show(animated: Boolean)
    fun hide(animated: Boolean)
}
