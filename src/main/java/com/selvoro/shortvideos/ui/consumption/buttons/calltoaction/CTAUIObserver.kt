/*
 * Lets the call-to-action button tell its view whether to show itself.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.calltoaction

interface CTAUIObserver {
    fun showCtaButton(flag: Boolean)
}
