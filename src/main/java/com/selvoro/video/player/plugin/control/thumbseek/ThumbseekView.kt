/*
 * Shows a seek-preview bubble: a time label and an optional thumbnail, placed along the seek bar.
 * setThumbData builds a ThumbSeekController from thumbnail data. Each showPreview call then turns
 * a percentage into a time, sets the label, places the container under the finger and asks the
 * controller to draw the frame. The image is hidden while no controller exists. updateThumbWidth
 * sizes the image to the video's aspect ratio.
 */
package com.selvoro.video.player.plugin.control.thumbseek

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.ThumbSeekController
import com.selvoro.video.player.internal.ThumbnailState
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.asTimeInterval
import kotlin.math.max
import kotlin.math.min

class ThumbseekView: RelativeLayout {

    /**
     * Stays null until setThumbData runs; while null, previews show only the time and hide the
     * image.
     */
    var thumbseekControl: ThumbSeekController? = null

    /**
     * Lazy lookups only work after the inflate in each constructor has added the child views.
     */
    private val seekTime by lazy { findViewById<TextView>(R.id.seek_time) }
    private val thumbImageView by lazy { findViewById<ImageView>(R.id.thumb_image_view) }
    private val thumbSeekContainer by lazy { findViewById<FrameLayout>(R.id.thumb_seek_container) }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.thumbseek_view, this)
        // Starts hidden, and nothing in this class sets its own visibility, so the caller must
        // show it.
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.thumbseek_view, this)
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.thumbseek_view, this)
        visibility = View.GONE
    }

    private fun updateSeekTime(percentage: Double, totalVideoDuration: Double): Double {
        // The percentage is on a 0–100 scale: 25 of a 600-second duration gives 150, which is also
        // returned for the thumbnail lookup.
        val videoTime = (percentage / 100.0) * totalVideoDuration
        seekTime.text = videoTime.asTimeInterval()
        return videoTime
    }

    private fun calculateThumbX(positionBarWidth: Int, backgroundViewWidth: Int): Float {
        val thumbContainerWidth = getThumbSeekContainerWidth()
        val x = positionBarWidth - (thumbContainerWidth / 2)
        // Centres the container on the seek position and keeps it inside the background. With a
        // container of 160 and a background of 1000, position 50 gives -30, clamped to 0. Position
        // 990 gives 910, clamped to 840.
        return max(min(x.toFloat(), (backgroundViewWidth - thumbContainerWidth).toFloat()), 0F)
    }

    private fun getThumbSeekContainerWidth(): Int {
        // The width is 0 before the first layout pass, so the dimension resource is used instead.
        return if (thumbSeekContainer.width > 0) {
            thumbSeekContainer.width
        } else {
            resources.getDimension(R.dimen.thumbseek_container_width).toInt()
        }
    }

    private fun updateThumbPreview(
        videoTime: Double,
        playback: Playback?,
        seekTimePosition: Float
    ) {
        // The container moves even when the image is then hidden, so the time label still follows
        // the seek position.
        thumbSeekContainer.x = seekTimePosition
        if (thumbseekControl != null && playback != null) {
            // The time is truncated to a whole number before the lookup.
            thumbseekControl?.updatePreview(videoTime.toInt(), playback, thumbImageView, seekTime)
        } else {
            hideThumbImage()
        }
    }

    private fun hideThumbImage() {
        thumbImageView.visibility = View.GONE
    }

    fun showPreview(percentage: Double, core: Core, positionBarWidth: Int, backgroundViewWidth: Int) {
        // With no active playback, nothing is updated and the previous preview stays as it was.
        core.activePlayback?.let { playback ->
            updateThumbPreview(
                updateSeekTime(percentage, playback.duration),
                playback,
                calculateThumbX(positionBarWidth, backgroundViewWidth)
            )
        }
    }

    fun setThumbData(thumbData: ThumbnailState) {
        // Each call replaces any earlier controller with a fresh one.
        thumbseekControl = ThumbSeekController(context).also {
            it.setListener(thumbData)
        }
        // Clears the previous frame so an old thumbnail is not shown before the new controller
        // supplies one.
        thumbImageView.setImageResource(android.R.color.transparent)
        thumbImageView.visibility = View.VISIBLE
    }

    fun setDvrAvailable(isDvrAvailable: Boolean) {
        // Does nothing before setThumbData has created a controller.
        thumbseekControl?.setDvrAvailable(isDvrAvailable)
    }

    fun updateThumbWidth(videoWidth: Int, videoHeight: Int) {
        val containerHeight = resources.getDimension(R.dimen.thumbseek_container_height).toInt()

        // Width follows the video aspect ratio at the fixed height: 1920×1080 with a height of 90
        // gives 160.
        val containerWidth = (videoWidth.toFloat() / videoHeight * containerHeight).toInt()

        val params = thumbImageView?.layoutParams

        params?.also { it.width = containerWidth }

        // Assigning the layout params back makes the view apply the new width.
        thumbImageView?.layoutParams = params
    }
}
