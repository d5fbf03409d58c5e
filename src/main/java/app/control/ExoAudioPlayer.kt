/*
 * Adapts an ExoPlayer to the AudioPlayer interface, keeping the URL and start offset from load()
 * until play() turns them into a media item. Playback-state listeners live in the controller from
 * PlayerControllerFactory, which initialize() attaches to the player and release() detaches. So
 * initialize() should run before playback, and no call should follow release().
 */
package app.control

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import player.factory.PlayerControllerFactory
import app.state.PlaybackState2
import app.player.util.millisToSeconds

class ExoAudioPlayer(val player: ExoPlayer) : AudioPlayer {
    private var audioUrl: String? = null

    private var startTime: Int? = null

    private val listener = PlayerControllerFactory.createController(player)

    override fun initialize() {
        listener.player.addListener(listener)
        listener.setPlaybackState(PlaybackState2.Ended)
    }

    override fun addListener(onPlaybackStateChangedListener: (PlaybackState2) -> Unit) {
        // Set.add returns false for a lambda that is already registered, so only a new listener
        // gets the current state at once. No state is sent while none has been set yet.
        if (listener.playbackStateListeners.add(onPlaybackStateChangedListener)) {
            listener.playbackState?.let { onPlaybackStateChangedListener.invoke(it) }
        }
    }

    override fun play() {
        if (listener.player.currentMediaItem == null) {
            audioUrl?.let { url ->
                listener.setPlaybackState(PlaybackState2.Idle)
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                // startTime is passed as the start position in milliseconds, defaulting to 0 when
                // load() was never called.
                player.setMediaItem(mediaItem, startTime?.toLong() ?: 0)
                // This path only prepares the item and does not call player.play() itself, unlike
                // the else branch.
                player.prepare()
                // Reset after use so that a later play() that must rebuild the item starts at 0,
                // unless load() runs again.
                startTime = 0
            }
        } else {
            player.play()
        }
    }

    override fun rewind() {
        this.seekTo(getCurrentTime() - 10.0)
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun release() {
        // Released is published while the listeners are still registered, so each of them receives
        // it before the set is cleared.
        listener.setPlaybackState(PlaybackState2.Released)
        listener.playbackStateListeners.clear()
        player.stop()
        listener.player.removeListener(listener)
        player.release()
    }

    override fun removeListener(onPlaybackStateChangedListener: (PlaybackState2) -> Unit) {
        listener.playbackStateListeners.remove(onPlaybackStateChangedListener)
    }

    override fun seekTo(seconds: Double) {
        player.seekTo((seconds * 1000).toLong())
    }

    override fun load(
        audioUrl: String,
        artAlbumUrl: String,
        autoPlay: Boolean,
        startTime: Int
    ) {

        this.audioUrl = audioUrl
        this.startTime = startTime
    }

    override fun setVolume(volume: Float) {
        player.setPlaybackSpeed(volume)
        listener.setPlaybackState(PlaybackState2.PlaybackSpeed(getCurrentTime(), volume))
    }

    override fun getCurrentTime(): Double {
        return player.currentPosition.millisToSeconds()
    }

    override fun fastForward() {
        this.seekTo(getCurrentTime() + 10.0)
    }

    override fun pause() {
        player.pause()
    }
}
