/*
 * Holds one playback speed row and styles its text and tick icon from the theme when created. A
 * click marks the row and saves the speed's name to shared preferences, where the adapter reads it
 * on bind. It then informs the listener and asks the adapter to clear the other rows.
 */
package app.playbackspeed.viewholder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.playback.share.PlaybackSpeedSelectionListener
import app.player.util.parseColorOrDefault
import app.state.PlaybackSpeed
import alrotor.util.AlroTorFonts
import alrotor.util.AlroTorThemeColors
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorTheme

internal class PlaybackSpeedViewHolder (itemView: View, private val context: Context, private val alroTorTheme: AlroTorTheme) :
    RecyclerView.ViewHolder(itemView) {

    private val speedContainer: ConstraintLayout = itemView.findViewById(R.id.item_playback_speed)
    val selectedIcon: ImageView = itemView.findViewById(R.id.image_selected_playback_speed)
    val speedText: TextView = itemView.findViewById(R.id.txt_playback_speed_item)

    /**
     * Runs once per holder, so theme colours and the regular font are set before any bind.
     */
    init {
        applyTypeface()
        applyThemeColors()
    }

    private fun applyTypeface() {
        speedText.typeface =
            AlroTorFonts.getOpenSansRegularTypeface(itemView.context)
    }

    /**
     * Semi-bold text with a visible tick is the selected look; the regular font with an invisible
     * tick undoes it.
     */
    fun showSelected() {
        val context = itemView.context
        speedText.typeface =
            Typeface.createFromAsset(
                context?.assets,
                "alroTorPlayerFonts/OpenSans-SemiBold.ttf"
            )
        selectedIcon.visibility = View.VISIBLE
    }

    private fun applyThemeColors() {
        speedText.setTextColor(
            AlroTorThemeColors.getBottomSheetTextColor(
                context,
                alroTorTheme
            )
        )

        // Any theme other than LIGHT gets the dark tick image.
        if (alroTorTheme == AlroTorTheme.LIGHT) {
            selectedIcon.setImageResource(R.drawable.selected_theme_light)
        } else {
            selectedIcon.setImageResource(R.drawable.selected_theme_dark)
        }
    }

    fun bind(
        playbackSpeedValue: PlaybackSpeed,
        selectionListener: PlaybackSpeedSelectionListener?,
        clearAllPlaybackSpeedHoldersNotSelected: (PlaybackSpeedViewHolder) -> Unit
    ) {
        speedContainer.setOnClickListener {
            showSelected()
            val context = itemView.context
            val editor = context.getSharedPreferences(
                "AUDIO_PLAYER_FILE_PREFERENCES",
                Context.MODE_PRIVATE
            ).edit()
            editor.putString("PLAYBACK_SPEED_SELECTED", playbackSpeedValue.name)
            // commit writes synchronously, so the stored speed is in place before the listener and
            // the adapter's callback run.
            editor.commit()
            selectionListener?.onPlaybackSpeedSelected(playbackSpeedValue)
            clearAllPlaybackSpeedHoldersNotSelected(this)
        }
    }
    fun applyProductTint(productColor: String) {
        // Only the light theme tints the tick with the product colour; other themes leave the tint
        // unchanged.
        if (alroTorTheme == AlroTorTheme.LIGHT) {
            selectedIcon.imageTintList =
                productColor.parseColorOrDefault(itemView.context)
        }
    }
}
