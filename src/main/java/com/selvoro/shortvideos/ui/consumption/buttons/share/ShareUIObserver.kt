/*
 * Callback through which a share button tells its view whether to show.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.share

interface ShareUIObserver {
    fun showShareButton(isUsed: Boolean)
}
