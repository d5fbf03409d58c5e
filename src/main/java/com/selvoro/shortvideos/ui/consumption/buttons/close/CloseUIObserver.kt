/*
 * Lets the close button tell its view whether to show itself.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.close

interface CloseUIObserver {
    fun showCloseButton(flag: Boolean)
}
