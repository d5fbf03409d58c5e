/*
 * Binds one short-video page in the feed and acts as the target for every media-control observer
 * it implements. bind stores the item, loads its thumbnail, sets the title, wires the control
 * buttons to the shared observables and builds a fresh progress animator. After that, the player
 * side calls back through the observer methods to swap icons, show or hide buttons and drive the
 * progress bar. bind must run with a ShortVideoVO before any other member that reads the video or
 * the animator.
 */
package com.selvoro.shortvideos.ui.consumption.adapter.viewholder

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.consumption.adapter.MediaControlObservables
import com.selvoro.shortvideos.ui.consumption.buttons.calltoaction.CTAUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.close.CloseUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.like.LikeUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.playpause.PlayPauseUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.share.ShareUIObserver
import com.selvoro.shortvideos.ui.consumption.buttons.volume.ui.VolumeUIObserver
import com.selvoro.shortvideos.ui.consumption.components.progressbar.ProgressBarUiObserver
import com.selvoro.shortvideos.ui.databinding.VideoPageViewHolderBinding
import com.selvoro.shortvideos.ui.rail.ShortVideoVO
import com.selvoro.shortvideos.ui.startFadeoutAnimation
import com.selvoro.shortvideos.ui.visibility

class VideoPageViewHolder(private val binding: VideoPageViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root),
    VolumeUIObserver,
    ShareUIObserver,
    PlayPauseUIObserver,
    LikeUIObserver,
    CloseUIObserver,
    ProgressBarUiObserver,
    CTAUIObserver {
    /**
     * Set only by bind. Reading it earlier, through title, mediaId, showCtaButton or the share,
     * like and call-to-action clicks, throws UninitializedPropertyAccessException.
     */
    private lateinit var shortVideo: ShortVideoVO
    /**
     * Rebuilt on every bind. The progress-bar methods throw if they are called before the first
     * bind.
     */
    private lateinit var progressBarAnimator: ObjectAnimator

    companion object {
        private const val CALL_TO_ACTION_TEXT = "Saiba mais"

        // Extra milliseconds added to the progress bar duration
        const val STANDARD_ERROR = 1500

        fun from(parent: ViewGroup): VideoPageViewHolder {
            return VideoPageViewHolder(
                VideoPageViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Items of any other type are skipped entirely, leaving the previous video, listeners and
     * animator in place.
     */
    fun bind(item: ConsumptionVO, observables: MediaControlObservables) {
        if (item is ShortVideoVO) {
            shortVideo = item
            // The request is tied to the row's view, shows the loading drawable until the image
            // arrives and the error drawable if loading fails.
            Glide.with(binding.root)
                .load(shortVideo.thumbURL)
                .centerCrop()
                .placeholder(R.drawable.loading_animation)
                .error(R.drawable.error_image)
                .into(binding.thumbImageView)

            setTitle(shortVideo.title)
            setMediaControlClickListeners(observables)
            setProgressBarAnimator()
        }
    }

    private fun setTitle(title: String) {
        binding.txtTitleVideoPage.apply {
            text = title
            contentDescription = title
        }
    }

    /**
     * Animates the bar's progress property from 0 to 100. The decelerating interpolator moves the
     * bar quickly at first and slowly near the end, so it does not track playback linearly.
     */
    private fun setProgressBarAnimator() {
        progressBarAnimator =
            ObjectAnimator.ofInt(binding.mediaControl.progressBar, "progress", 0, 100)
        progressBarAnimator.interpolator = DecelerateInterpolator()
    }

    private fun setMediaControlClickListeners(
        observables: MediaControlObservables
    ) {
        binding.mediaControl.apply {
            // Each lambda reads shortVideo when clicked, not when set, so after a rebind it passes
            // the current item. A null observer turns the click into a no-op.
            shareImageButton.setOnClickListener { observables.share?.onClick(shortVideo) }
            muteImageButton.setOnClickListener { observables.volume?.onClick() }
            playOrPauseButton.setOnClickListener { observables.playPause?.onClick() }
            likeImageButton.setOnClickListener { observables.like?.onClick(shortVideo) }
            closeImageButton.setOnClickListener { observables.close?.onClick() }
            callToActionButton.setOnClickListener { observables.ctaButton?.onClick(shortVideo) }
        }
    }

    val title: String
        get() = shortVideo.title

    /**
     * The numeric id is exposed as a string.
     */
    val mediaId: String
        get() = shortVideo.id.toString()

    fun showPlayer() {
        binding.playerView.visibility = View.VISIBLE
    }

    fun hidePlayer() {
        // GONE rather than INVISIBLE, so the player takes no layout space while hidden.
        binding.playerView.visibility = View.GONE
    }

    override fun showPauseIcon() {
        binding.mediaControl.playOrPauseButton.apply {
            setImageResource(R.drawable.ic_pause_media_control)
            contentDescription = context
                .getString(R.string.pause_video_controller_content_description)
            startFadeoutAnimation(1000)
        }
    }

    override fun showPlayIcon() {
        binding.mediaControl.playOrPauseButton.apply {
            setImageResource(R.drawable.ic_play_media_control)
            contentDescription = context
                .getString(R.string.play_video_controller_content_description)
            startFadeoutAnimation(1000)
        }
    }

    override fun showMuteIcon() {
        binding.mediaControl.muteImageButton.apply {
            setImageResource(R.drawable.ic_muted)
            contentDescription = context
                .getString(R.string.mute_button_content_description)
        }
    }

    override fun showUnMuteIcon() {
        binding.mediaControl.muteImageButton.apply {
            setImageResource(R.drawable.ic_unmuted)
            contentDescription = context
                .getString(R.string.unmute_button_content_description)
        }
    }

    override fun showLikedIcon() {
        binding.mediaControl.likeImageButton.apply {
            setImageResource(R.drawable.ic_red_heart)
            contentDescription = context
                .getString(R.string.liked_button_content_description)
        }
    }

    override fun showUnLikedIcon() {
        binding.mediaControl.likeImageButton.apply {
            setImageResource(R.drawable.ic_outline_heart)
            contentDescription = context
                .getString(R.string.unliked_button_content_description)
        }
    }

    /**
     * Each show*Button method passes its flag straight to the shared visibility extension on the
     * matching view.
     */
    override fun showVolumeButton(flag: Boolean) {
        binding.mediaControl.muteImageButton.visibility(flag)
    }

    override fun showShareButton(flag: Boolean) {
        binding.mediaControl.shareImageButton.visibility(flag)
    }

    override fun showPlayPauseButton(flag: Boolean) {
        binding.mediaControl.playOrPauseButton.visibility(flag)
    }

    override fun showLikeButton(flag: Boolean) {
        binding.mediaControl.likeImageButton.visibility(flag)
    }

    override fun showCloseButton(flag: Boolean) {
        binding.mediaControl.closeImageButton.visibility(flag)
    }

    override fun showProgressBar(flag: Boolean) {
        binding.mediaControl.progressBar.visibility(flag)
    }

    /**
     * The button is shown only when the flag is true and the video has a ctaURL. For example, flag
     * true with a null ctaURL hides it. The label is reset on every call.
     */
    override fun showCtaButton(flag: Boolean) {
        val isCtaAvailable = if (flag) shortVideo.ctaURL != null else false
        binding.mediaControl.callToActionButton.apply {
            text = CALL_TO_ACTION_TEXT
            visibility(isCtaAvailable)
        }
    }

    override fun pauseProgressBar() {
        progressBarAnimator.pause()
    }

    override fun resumeProgressBar() {
        progressBarAnimator.resume()
    }

    /**
     * Rewinds and replays with whatever duration was last set. If startProgressBar never ran, the
     * animator's default duration applies.
     */
    override fun restartProgressBar() {
        progressBarAnimator.currentPlayTime = 0
        progressBarAnimator.start()
    }

    /**
     * The duration is padded by STANDARD_ERROR. For example, a 10000 ms video animates the bar
     * over 11500 ms, so the bar runs on for 1.5 s after a video of exactly that length ends.
     */
    override fun startProgressBar(duration: Long) {
        progressBarAnimator.duration = duration + STANDARD_ERROR
        progressBarAnimator.start()
    }

    /**
     * Returns the id of the player view inside this row.
     */
    val layoutId: Int
        get() = binding.playerView.id
}
