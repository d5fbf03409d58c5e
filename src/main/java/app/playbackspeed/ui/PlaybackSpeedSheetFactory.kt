/*
 * Builds a PlaybackSpeedBottomSheet. The listener goes into its constructor, while the colour and
 * theme go into its arguments under the sheet's own keys, where the sheet's lazy properties read
 * them during onCreate.
 */
package app.playbackspeed.ui

import android.content.Context
import androidx.core.os.bundleOf
import app.playback.share.PlaybackSpeedSelectionListener
import com.selvoro.audiopubplayer.model.AlroTorTheme

class PlaybackSpeedSheetFactory : PlayerFactory {
    override fun createPlayer(
        playerContext: Context,
        productColor: String,
        alroTorTheme: AlroTorTheme,
        playbackSpeedChangeListener: PlaybackSpeedSelectionListener
    ): PlaybackSpeedBottomSheet {
        return PlaybackSpeedBottomSheet(
            speedChangeListener = playbackSpeedChangeListener
        ).apply {
            arguments = bundleOf(
                PlaybackSpeedBottomSheet.PRODUCT_COLOR to productColor,
                PlaybackSpeedBottomSheet.THEME to alroTorTheme
            )
        }
    }
}
