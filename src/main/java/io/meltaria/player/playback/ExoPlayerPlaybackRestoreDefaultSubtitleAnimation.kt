/*
 * Animates the subtitle view's bottom and top margins from the given start values toward the
 * playback's currentSubtitleVerticalMargin, interpolating linearly by the animation's progress.
 */
package io.meltaria.player.playback

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout

class ExoPlayerPlaybackRestoreDefaultSubtitleAnimation(
        private val layoutParams: FrameLayout.LayoutParams,
        private val bottomMarginStart: Int,
        private val playback: ExoPlayerPlayback,
        private val topMarginStart: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        layoutParams.run {
            // The target is read again on every frame, so a change mid-animation moves the end
            // point; e.g. start 40, target 0, time 0.25 gives 40 + (-40 * 0.25) = 30.
            bottomMargin = bottomMarginStart + ((playback.currentSubtitleVerticalMargin - bottomMarginStart) * interpolatedTime).toInt()
            topMargin = topMarginStart + ((playback.currentSubtitleVerticalMargin - topMarginStart) * interpolatedTime).toInt()
        }
        // Reassigning the params makes the view lay out with the new margins; nothing is applied
        // when there is no subtitle view.
        playback.playerView.subtitleView?.layoutParams = layoutParams
    }
}
