/*
 * Animates the subtitle view's bottom and top margins from their start values to fixed new values.
 * On each frame it sets margin = start + (target - start) * progress and assigns the shared layout
 * params to the subtitle view.
 */
package io.meltaria.player.playback

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout

class ExoPlayerPlaybackSetCustomVerticalSubtitleAnimation(
        private val layoutParams: FrameLayout.LayoutParams,
        private val bottomMarginStart: Int,
        private val newPaddingBottom: Int,
        private val topMarginStart: Int,
        private val newPaddingTop: Int,
        private val playback: ExoPlayerPlayback
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        layoutParams.run {
            // toInt truncates toward zero; e.g. start 10, target 50, time 0.5 gives 30, and at
            // time 1.0 the margin equals the target exactly.
            bottomMargin = bottomMarginStart + ((newPaddingBottom - bottomMarginStart) * interpolatedTime).toInt()
            topMargin = topMarginStart + ((newPaddingTop - topMarginStart) * interpolatedTime).toInt()
        }
        // When the player view has no subtitle view, the params are still changed but are not
        // applied.
        playback.playerView.subtitleView?.layoutParams = layoutParams
    }
}
