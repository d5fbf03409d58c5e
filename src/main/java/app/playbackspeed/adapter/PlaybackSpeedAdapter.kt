/*
 * Lists playback speeds in a RecyclerView and keeps one row marked as selected. Each bind reads
 * the stored speed name from shared preferences to mark the matching row. Each row's click
 * callback unmarks every other holder the adapter has bound.
 */
package app.playbackspeed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.playback.share.PlaybackSpeedSelectionListener
import app.playbackspeed.viewholder.PlaybackSpeedViewHolder
import app.state.PlaybackSpeed
import alrotor.util.AlroTorFonts
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorTheme

internal class PlaybackSpeedAdapter(
    private val playbackSpeeds: ArrayList<PlaybackSpeed>,
    private val productColor: String,
    private val alroTorTheme: AlroTorTheme,
    private val playerContext: Context,
    private val selectionListener: PlaybackSpeedSelectionListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every holder passed to onBindViewHolder, kept so a click can clear the selected look on the
     * rows that were not clicked.
     */
    private val holders = ArrayList<PlaybackSpeedViewHolder>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val playbackSpeedViewHolder = holder as PlaybackSpeedViewHolder
        val playbackSpeed = playbackSpeeds[position]
        // Added on every bind, so a holder bound twice is listed twice; clearing it twice has the
        // same effect as clearing it once.
        holders.add(playbackSpeedViewHolder)
        playbackSpeedViewHolder.applyProductTint(productColor)
        playbackSpeedViewHolder.speedText.text = playbackSpeed.displayName()
        val context = playbackSpeedViewHolder.itemView.context
        val selectedPlaybackSpeed = context.getSharedPreferences(
            "AUDIO_PLAYER_FILE_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("PLAYBACK_SPEED_SELECTED", "NORMAL")
        // A missing key falls back to NORMAL; a stored name that matches no PlaybackSpeed constant
        // makes enumValueOf throw.
        val playbackSpeedPlaying = enumValueOf<PlaybackSpeed>(selectedPlaybackSpeed ?: "NORMAL")
        if(playbackSpeedPlaying == playbackSpeeds[position]) {
            playbackSpeedViewHolder.showSelected()
        }
        playbackSpeedViewHolder.bind(
            playbackSpeed,
            selectionListener
        ) {
            // Runs after a click: every other bound holder goes back to the regular font with its
            // tick hidden.
            holders.forEach { holderFromList ->
                if (playbackSpeedViewHolder != holderFromList) {
                    holderFromList.speedText.typeface =
                        AlroTorFonts.getOpenSansRegularTypeface(holderFromList.itemView.context)
                    holderFromList.selectedIcon.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PlaybackSpeedViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.playback_speed_list_item, parent, false),
        playerContext,
        alroTorTheme
    )

    override fun getItemCount() = playbackSpeeds.size
}
