/*
 * Puts the sticky banner into a feed row, either as the real StickyBannerView or as an empty
 * spacer of the same height, depending on isSticky.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.ui.StickyBannerView

class PostStickyBannerViewHolder(
    context: Context?,
    val view: View
) : BaseViewHolder(context, view) {

    private val viewContainer: FrameLayout by lazy {
        view.findViewById(R.id.fl_post_type_sticky_banner_container)
    }

    fun setStickyBannerView(stickyBannerView: StickyBannerView, isSticky: Boolean) {
        // Clearing first keeps a rebind from stacking a spacer and the banner in the same
        // container.
        viewContainer.removeAllViews()
        if (isSticky) {
            // Reserve the banner's height with an empty placeholder view
            (stickyBannerView as? ViewGroup)?.let {
                // The spacer height is the banner's currentHeight at bind time. It is added only
                // when the banner is a ViewGroup.
                val emptyView = FrameLayout.LayoutParams(MATCH_PARENT, stickyBannerView.currentHeight).let {
                    View(context).apply {
                        layoutParams = it
                    }
                }
                viewContainer.addView(emptyView)
            }
        } else {
            (stickyBannerView.parent as? ViewGroup)?.apply {
                // A View can have only one parent, so the banner is detached first; addView would
                // otherwise throw IllegalStateException.
                removeView(stickyBannerView)
            }
            viewContainer.addView(stickyBannerView)
        }
    }
}
