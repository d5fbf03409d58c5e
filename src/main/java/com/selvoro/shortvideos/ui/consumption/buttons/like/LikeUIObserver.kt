/*
 * View callbacks for showing the like button and switching its liked icon.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.like

interface LikeUIObserver {
    fun showLikeButton(flag: Boolean)
    fun showLikedIcon()
    fun showUnLikedIcon()
}
