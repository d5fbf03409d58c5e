/*
 * Registers one page-change callback that turns ViewPager2 scroll events into four caller-supplied
 * actions.
 */
package com.selvoro.shortvideos.ui

import androidx.viewpager2.widget.ViewPager2

internal fun ViewPager2.setStateScrollActions(
    onPageSelected: (position: Int) -> Unit,
    stateDragging: () -> Unit,
    stateIdle: () -> Unit,
    stateSettling: () -> Unit
) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // A zero offset means a page sits exactly in place. So onPageSelected runs when
            // scrolling lands on a page, not when the selection first changes.
            if (positionOffset == 0f) {
                onPageSelected(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    stateDragging()
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    stateSettling()
                }
                else -> {
                    // Any state other than dragging or settling, in practice SCROLL_STATE_IDLE,
                    // runs stateIdle.
                    stateIdle()
                }
            }
        }
    })
}
