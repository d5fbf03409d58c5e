/*
 * Binds one rail entry to its layout, either as a static thumbnail with title and duration or as a
 * muted, looping video preview. bind chooses the path: with a preview callback it goes through
 * setPreview, which plays only on the holder whose position matches the preview target and
 * otherwise falls back to setView. Without a callback, bind goes to setView directly. Both paths
 * release any player already attached to the video view, so a reused holder does not keep an old
 * player.
 */
package com.selvoro.shortvideos.ui.rail.adapter.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.databinding.RailItemBinding
import com.selvoro.shortvideos.ui.rail.ShortVideoVO
import com.selvoro.shortvideos.ui.visibility
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.common.collect.ImmutableList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RailItemViewHolder(
    private val railItemBinding: RailItemBinding,
    titleVisibility:Boolean,
    playButtonVisibility:Boolean) : RecyclerView.ViewHolder(railItemBinding.root) {

    /**
     * These visibilities are applied only at construction and bind never changes them, so every
     * item later bound to this holder shows the same title and play-icon visibility.
     */
    init {
        railItemBinding.apply {
            txtRailItemTitle.visibility(titleVisibility)
            ivRailItemPlay.visibility(playButtonVisibility)
        }
    }

    fun bind(
        item: ConsumptionVO,
        position:Int,
        onItemClick: (id : String, title:String, railVideoPosition:Int) -> Unit,
        onItemPreview: ((id : String, eventType:String, railVideoPosition:Int) -> Unit)?,
        previewTargetPosition: Int?
    ) {
        // Items of any other ConsumptionVO type are skipped, so the views and click listener from
        // the previous bind stay as they were.
        if (item is ShortVideoVO) {
            railItemBinding.root.setOnClickListener {
                onItemClick(item.id.toString(), item.title, position)
            }
            onItemPreview?.let { setPreview(railItemBinding, previewTargetPosition, position, item, onItemPreview)} ?: setView(railItemBinding, item)
        }
    }

    private fun setPreview(binding: RailItemBinding, previewTargetPosition: Int?, position:Int, item: ShortVideoVO, onItemPreview: (id: String, eventType: String, railVideoPosition:Int) -> Unit) {
        // All three conditions must hold, for example target 3 on position 3 with a non-blank
        // preview URL; a null target, another position or a blank URL shows the thumbnail instead.
        if (previewTargetPosition != null && previewTargetPosition == position && item.preview.isNotBlank()) {
            binding.apply {
                ivRailItemThumb.visibility = View.GONE
                videoView.visibility = View.VISIBLE

                // The holder is reused across binds and each matching bind builds a fresh
                // ExoPlayer, so the previous one is released first.
                videoView.player?.release()
                val player: Player = ExoPlayer.Builder(root.context)
                    .build()
                videoView.player = player

                val mediaItem = MediaItem.fromUri(item.preview)
                val mediaItems = ImmutableList.of(mediaItem)

                videoView.apply {
                    hideController()
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                }
                player.addMediaItems(mediaItems)
                // Looping at zero volume turns the preview into a silent, endless clip; prepare
                // moves the player out of its idle state so that play can start.
                player.repeatMode = Player.REPEAT_MODE_ALL
                player.volume = 0f
                player.prepare()
                player.play()
                // Reported after playback starts, with event type "preview", and reported again on
                // every rebind that meets the conditions above.
                onItemPreview(item.id.toString(), "preview",  previewTargetPosition)
            }

        } else {
            setView(
                binding,
                item
            )
        }
    }

    private fun setView(binding:RailItemBinding, item: ShortVideoVO) {
        binding.apply {
            ivRailItemThumb.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            // Clearing the player as well as releasing it means a reused holder showing a
            // thumbnail holds no preview player.
            videoView.player?.release()
            videoView.player = null
            Glide.with(ivRailItemThumb)
                .load(item.thumbURL)
                .centerCrop()
                .placeholder(R.drawable.loading_animation)
                .error(R.drawable.error_image)
                .into(ivRailItemThumb)
            ivRailItemThumb.contentDescription = item.title
            val duration = item.duration
            txtRailItemDuration.text = formatTime(duration, itemView.context)
            txtRailItemTitle.text = item.title
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun formatTime(duration: Long, context: Context): String {
        // The duration is in milliseconds: whole minutes are counted from it, and the two-digit
        // second field is read from it as a UTC Date.
        val date = Date(duration)
        val formatMinutes = SimpleDateFormat("m", Locale.getDefault())
        val formatSeconds = SimpleDateFormat("ss", Locale.getDefault())
        formatSeconds.timeZone = TimeZone.getTimeZone("UTC")
        // Integer division floors, so 75000 ms gives "1" and only minutes are shown, while 45000
        // ms gives "0" and the seconds field "45" is shown instead.
        val minutes: String = (duration / 60000).toString()
        val seconds: String = formatSeconds.format(date)

        return if (minutes != "0") {
            String.format(context.getString(R.string.video_duration_minutes), minutes)
        } else {
            String.format(context.getString(R.string.video_duration_seconds), seconds)
        }
    }

    companion object {
        /**
         * Both flags default to true, so a caller hides the title or play icon only by passing
         * false.
         */
        fun from(parent: ViewGroup, titleVisibility:Boolean = true, playButtonVisibility:Boolean = true) : RailItemViewHolder {

            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = RailItemBinding.inflate(layoutInflater, parent, false)

            return RailItemViewHolder(binding, titleVisibility, playButtonVisibility)
        }
    }
}
