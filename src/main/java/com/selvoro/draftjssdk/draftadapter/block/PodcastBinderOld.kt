/*
 * Binds a PodcastOld block to a podcast player card and forwards the card's controls to one
 * PodcastController. createHolder inflates the layout and builds a holder whose click and seek
 * listeners call the controller. That controller comes from the provider the first time
 * createHolder runs. bind fills text, image and control state from the block's extras; without
 * extras it hides the card and clears the holder's extras, so play then does nothing. Durations
 * and positions are shown as clock text from seconds, and the creation timestamp is reformatted,
 * or left empty if it fails to parse.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.PodcastExtras
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastOld
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.PodcastController
import com.selvoro.draftjssdk.draftadapter.R

import java.text.SimpleDateFormat
import java.util.Locale

open class PodcastBinderOld(
    private val imageLoader: ImageLoaderInterface,
    private val podcastControllerProvider: () -> PodcastController) :
    BaseDraftBlockBinder<PodcastOld, PodcastBinderOld.PodcastViewHolderOld>() {

    /**
     * The provider runs on first access, in createHolder, and every holder built afterwards shares
     * the same controller instance.
     */
    private val podcastController: PodcastController by lazy {
        podcastControllerProvider()
    }

    override fun bind(item: PodcastOld, holder: PodcastViewHolderOld) {
        val extraBlock = item.extraBlock
        // Visibility is set back to VISIBLE here because a holder hidden by an earlier bind
        // without extras would otherwise stay GONE.
        if (extraBlock != null) {
            // Stored on the holder so the play listener reads the path of whatever block was bound
            // last, at click time.
            holder.podcastExtras = extraBlock
            holder.rootView.visibility = View.VISIBLE
            holder.qualifier.text = extraBlock.qualifier
            holder.qualifier.setTextColor(item.style.colorPrimary)
            holder.title.text = extraBlock.title
            holder.credits.text = extraBlock.broadcaster.site.name
            holder.createdDate.text = getStringForCreatedDate(extraBlock.createdAt)

            imageLoader.loadImage(extraBlock.photo.photoMediaRes, holder.image, 0, 0, 0)

            val status = extraBlock.status
            // Any status other than NotPlaying enables the seek, skip and volume controls; play
            // and pause stay enabled in every state.
            val canBePlayed = status != PodcastExtras.Status.NotPlaying
            holder.seekBar.isEnabled = canBePlayed
            // The seek bar works in whole seconds, since the duration is truncated to Int and the
            // same units go to seekTo when a drag ends.
            holder.seekBar.max = extraBlock.metadata.duration.toInt()
            // BlendModeColorFilter needs API 29, so older devices keep the default seek bar tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val filter = BlendModeColorFilter(item.style.colorPrimary, BlendMode.SRC_IN)
                holder.seekBar.progressDrawable.colorFilter = filter
                holder.seekBar.thumb.colorFilter = filter
            }
            holder.rewind10.isEnabled = canBePlayed
            holder.forward10.isEnabled = canBePlayed
            holder.mute.isEnabled = canBePlayed
            holder.unmute.isEnabled = canBePlayed

            // When playing, exactly one of each pair shows: paused=true shows play and hides
            // pause, and muted=true shows unmute and hides mute. Any other status resets to the
            // idle look, with play and mute visible and progress at 0.
            if (status is PodcastExtras.Status.Playing) {
                holder.mute.visibility = if (status.muted) View.INVISIBLE else View.VISIBLE
                holder.unmute.visibility = if (status.muted) View.VISIBLE else View.INVISIBLE
                holder.play.visibility = if (status.paused) View.VISIBLE else View.INVISIBLE
                holder.pause.visibility = if (status.paused) View.INVISIBLE else View.VISIBLE
                holder.seekBar.progress = status.position.toInt()
                holder.elapsedTime.text = formatTime(status.position.toInt())
            } else {
                holder.mute.visibility = View.VISIBLE
                holder.unmute.visibility = View.INVISIBLE
                holder.play.visibility = View.VISIBLE
                holder.pause.visibility = View.INVISIBLE
                holder.seekBar.progress = 0
                holder.elapsedTime.text = formatTime(0)
            }

            holder.totalTime.text = formatTime(extraBlock.metadata.duration.toInt())
        } else {
            holder.rootView.visibility = View.GONE
            holder.podcastExtras = null
        }
    }

    /**
     * Example: 3725 gives hours 1, minutes 2, seconds 5, so "01:02:05"; 65 gives hours 0, so the
     * hour part is dropped and the result is "01:05".
     */
    private fun formatTime(timeSeconds: Int): String {
        fun Int.zeroFilled(width: Int) = toString().padStart(width, '0')
        val hours = timeSeconds / 3600
        val minutes = (timeSeconds / 60) % 60
        val seconds = timeSeconds % 60
        return (if (hours > 0) "${hours.zeroFilled(2)}:" else "") +
            "${minutes.zeroFilled(2)}:${seconds.zeroFilled(2)}"
    }

    /**
     * Parses with a fixed ISO-like pattern and reformats as day/month/year and hours:minutes. Any
     * exception, including a parse failure, leaves the result as the empty string.
     */
    private fun getStringForCreatedDate(string: String): String {
        var result: String = ""
        try {
            val locale = Locale.getDefault()
            val srcDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
            // A trailing "Z" is turned into a "+0000" offset so the pattern can parse it
            val date = srcDateFormat.parse(string.replace("Z\$".toRegex(), "+0000"))
            // Formatting uses the default time zone, so the shown time is converted from the
            // parsed offset to local time.
            date?.let { result = SimpleDateFormat("dd/MM/yyyy HH:mm", locale).format(date) }
        } catch (ignored: Exception) {}
        return result
    }

    /**
     * The layout is inflated without attaching to parent, and reading podcastController here
     * triggers its lazy creation.
     */
    override fun createHolder(parent: ViewGroup): PodcastViewHolderOld {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_podcast, parent, false)
        return PodcastViewHolderOld(view, podcastController)
    }

    /**
     * Looks up each view once and installs listeners in init; the listeners read podcastExtras
     * when they fire, so they follow the latest bind.
     */
    class PodcastViewHolderOld(override val rootView: View, podcastController: PodcastController): GenericHolder {
        val qualifier: TextView = rootView.findViewById(R.id.item_podcast_qualifier)
        val title: TextView = rootView.findViewById(R.id.item_podcast_title)
        val image: ImageView = rootView.findViewById(R.id.item_podcast_image)
        val credits: TextView = rootView.findViewById(R.id.item_podcast_credits)
        val createdDate: TextView = rootView.findViewById(R.id.item_podcast_created_date)
        val seekBar: SeekBar = rootView.findViewById(R.id.item_podcast_seek_bar)
        val play: View = rootView.findViewById(R.id.item_podcast_play)
        val pause: View = rootView.findViewById(R.id.item_podcast_pause)
        val forward10: View = rootView.findViewById(R.id.item_podcast_forward_10)
        val rewind10: View = rootView.findViewById(R.id.item_podcast_replay_10)
        val mute: View = rootView.findViewById(R.id.item_podcast_volume)
        val unmute: View = rootView.findViewById(R.id.item_podcast_volume_off)
        val elapsedTime: TextView = rootView.findViewById(R.id.item_podcast_time_elapsed)
        val totalTime: TextView = rootView.findViewById(R.id.item_podcast_time_total)
        var podcastExtras: PodcastExtras? = null
        /**
         * Set to true only between the start and end of a user's touch on the seek bar, by the
         * listener below.
         */
        var userHoldsSeekBar: Boolean = false

        init {
            play.setOnClickListener {
                // With no extras bound, for example after a bind that hid the card, a play click
                // is ignored.
                podcastExtras?.let { podcastController.play(it.metadata.path) }
            }
            pause.setOnClickListener { podcastController.pause() }
            forward10.setOnClickListener { podcastController.forward10() }
            rewind10.setOnClickListener { podcastController.rewind10() }
            mute.setOnClickListener { podcastController.mute() }
            unmute.setOnClickListener { podcastController.unmute() }
            seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) { }

                override fun onStartTrackingTouch(seekBar: SeekBar) { userHoldsSeekBar = true }

                // Seeking happens only on release, so the controller gets a single seekTo per drag
                // with the final progress in seconds; onProgressChanged does nothing.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    userHoldsSeekBar = false
                    // The label selects the holder's seekBar property rather than the listener
                    // parameter; both refer to the same view this listener is attached to.
                    podcastController.seekTo(this@PodcastViewHolderOld.seekBar.progress.toDouble())
                }
            })
        }
    }
}
