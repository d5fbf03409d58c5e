/*
 * Builds a PlaybackEventListener for a player, with an empty insertion-ordered set and a Handler
 * on the main thread.
 */
package player.factory

import android.os.Handler
import android.os.Looper
import app.control.PlaybackEventListener
import com.google.android.exoplayer2.ExoPlayer
import java.util.LinkedHashSet

object PlayerControllerFactory {
    fun createController(player: ExoPlayer) = PlaybackEventListener(player, LinkedHashSet(), Handler(Looper.getMainLooper()))
}
