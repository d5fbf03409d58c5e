/*
 * Forwards in-stream text metadata from the player to the stream player that
 * options.getDaiAndyVideoStreamPlayer() returns. register adds one listener to the player and
 * keeps it in metadataOutput. unregister removes that stored listener from the player, so the two
 * calls should be paired with the same player.
 */
package io.meltaria.player.playback

import com.selvoro.video.player.internal.getDaiAndyVideoStreamPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import io.meltaria.player.base.Options

class ExoPlayerMetadataHandler {

    /**
     * The listener added by the last register call; null before registration and after unregister.
     */
    private var metadataOutput: Player.Listener? = null

    fun register(options: Options, player: ExoPlayer) {
        // If the options hold no stream player, no listener is created or added.
        val streamPlayer = options.getDaiAndyVideoStreamPlayer() ?: return

        metadataOutput = object : Player.Listener {
            override fun onMetadata(metadata: Metadata) {
                for (i in 0 until metadata.length()) {
                    // ID3 TXXX frames pass on their value, emsg event messages pass on their raw
                    // payload decoded as UTF-8, and every other entry type is ignored.
                    when (val entry = metadata.get(i)) {
                        is TextInformationFrame ->
                            if (ID3_USER_DEFINED_TEXT_INFORMATION == entry.id) {
                                streamPlayer.notifyUserTextReceived(entry.value)
                            }
                        is EventMessage ->
                            streamPlayer.notifyUserTextReceived(entry.messageData.toString(Charsets.UTF_8))
                    }
                }
            }
        }.apply {
            player.addListener(this)
        }
    }

    fun unregister(player: ExoPlayer) {
        metadataOutput?.let {
            player.removeListener(it)
        }
        // Cleared so that a repeated unregister does nothing.
        metadataOutput = null
    }

    companion object {
        const val ID3_USER_DEFINED_TEXT_INFORMATION = "TXXX"
    }
}
