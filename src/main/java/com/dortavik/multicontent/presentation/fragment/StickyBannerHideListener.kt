/*
 * Animator listener that sets the given sticky banner container to View.GONE once the animation
 * ends, so the hidden banner no longer takes layout space.
 */
package com.dortavik.multicontent.presentation.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class StickyBannerHideListener(private val stickyBanner: FrameLayout) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    stickyBanner.visibility = View.GONE
  }
}
