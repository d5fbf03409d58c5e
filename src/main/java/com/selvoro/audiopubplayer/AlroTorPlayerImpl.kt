/*
 * Implements the player by keeping all playback, analytics and view objects in PlayerHolder, so
 * every instance works on the same shared state. createPlayer rebuilds that state only when the
 * metadata differs from what PlayerHolder holds, releasing the old setup first. On every call it
 * then subscribes this instance's callbacks. State changes flow from the playback control and the
 * view notifier into onPlaybackStateChanged and onPlayerViewStateChanged, which forward them to
 * the listener. When no player exists, the other methods do nothing or return 0 or false.
 */
package com.selvoro.audiopubplayer

import analytics.EventFactory
import analytics.OkHttpClientHolder
import app.analytics.PlayerAnalyticsTracker
import app.analytics.google.GoogleAnalyticsStrategy
import analytics.SessionCounter
import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.control.ExoAudioPlayer
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.google.android.exoplayer2.ExoPlayer
import app.player.AudioFocusController
import app.player.FocusAwarePlaybackControl
import events.EventMapper
import player.PlayerHolder
import holder.PlayerResumeAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import alrotor.util.AlroTorPlayerLocator
import app.playback.share.PlayerViewStateNotifier
import okhttp3.OkHttpClient
import app.state.PlaybackState2 as PlaybackState
import state.PlayerViewState
import app.text.PlayerAnalyticsMetadata
import app.text.TimeChangeMatcher
import app.player.util.appendUtmParams
import app.player.util.toMillis
import java.util.concurrent.Executors

internal class AlroTorPlayerImpl(
    private val context: Context,
    private val theme: AlroTorTheme,
    private val isAutoPlayEnabled: Boolean,
    private val notificationIcon: Int,
) : AlroTorPlayer {

    /**
     * A null listener means state changes are received but dropped.
     */
    private var _listener: AlroTorPlayerListener? = null
    internal val listener get() = _listener
    /**
     * These are stored once per instance, so each createPlayer call passes the same function
     * objects to addListener.
     */
    internal val onPlaybackStateChanged: (PlaybackState) -> Unit = { onPlaybackStateChanged(it) }
    internal val onPlayerViewStateChanged: (PlayerViewState) -> Unit = { onPlayerViewStateChanged(it) }

    override fun createPlayer(playerMetadata: AlroTorPlayerMetadata) {
        // The player is only rebuilt when different metadata is passed in
        if (PlayerHolder.metadata != playerMetadata) {
            // The release happens before the metadata is overwritten, so the old playback and view
            // setup is torn down first.
            PlayerHolder.release(context)
            PlayerHolder.metadata = playerMetadata

            val analyticsMetadata = PlayerAnalyticsMetadata(
                playerMetadata.productName,
                playerMetadata.programTitle,
                playerMetadata.episodeTitle,
                playerMetadata.gaProductUAs,
                playerMetadata.gaCdProvider.value,
                playerMetadata.gaCdProviderUserCode,
            )
            // One SessionCounter is shared by the event factory and the time-change matcher, so
            // both work from the same count.
            val counter = SessionCounter()
            val eventMapper = EventMapper(EventFactory(counter))
            val timeChangeMatcher = TimeChangeMatcher(counter)
            val sender = OkHttpClientHolder(OkHttpClient())
            val tracker = GoogleAnalyticsStrategy(eventMapper, timeChangeMatcher, sender, context, analyticsMetadata)
            // A new single-thread executor backs the dispatcher, so analytics work launched on
            // GlobalScope runs one task at a time.
            PlayerHolder.analyticsDispatcher = PlayerAnalyticsTracker(
                tracker,
                GlobalScope,
                Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
            )

            val exoPlayer = ExoPlayer.Builder(context).build()
            val playerControl = FocusAwarePlaybackControl(
                context,
                ExoAudioPlayer(exoPlayer),
                AudioFocusController(context),
                10.0,
            )
            playerControl.playbackControl.initialize()
            // The audio URL gets UTM parameters built from the product name. The autoplay flag and
            // the start offset in milliseconds go to load as well.
            playerControl.playbackControl.load(
                playerMetadata.audioURL.appendUtmParams(playerMetadata.productName),
                playerMetadata.artworkURL,
                isAutoPlayEnabled,
                playerMetadata.startAtMilliseconds,
            )
            if (isAutoPlayEnabled) {
                // Play goes through the focus-aware wrapper. pause() below instead calls the inner
                // playbackControl directly.
                playerControl.play()
            }
            PlayerHolder.playbackControl = playerControl

            val activityManager = PlayerHolder.activityManager
            PlayerHolder.locator = AlroTorPlayerLocator(activityManager, PlayerViewStateNotifier())
            val action = PlayerResumeAction(theme)
            // Stored as the resume callback so that activities resumed later also get the themed
            // player view attached.
            activityManager.onResumeCallback = action
            // Attach right away if an activity is already registered
            val lastActivity = activityManager.findRunningActivity()
            if (lastActivity != null) {
                // This attaches the view to an activity already registered through recreateView.
                // Calling recreateView before createPlayer therefore shows the player at once.
                action(lastActivity.first, lastActivity.second)
            }
            PlayerHolder.notificationIcon = notificationIcon
        }
        // This runs even when the metadata is unchanged, so a newly built instance still receives
        // events from the existing player.
        PlayerHolder.playbackControl?.addListener(onPlaybackStateChanged)
        PlayerHolder.locator?.playerViewListener?.addListener(onPlayerViewStateChanged)
    }

    override fun getCurrentTimeMilliseconds(): Int {
        // Returns 0 when no playback control exists.
        return PlayerHolder.playbackControl?.playbackControl?.getCurrentTime()?.toMillis() ?: 0
    }

    override fun recreateView(activity: FragmentActivity, bottomNavViewResId: Int?) {
        Log.i(TAG, "recreateView: $activity")
        val activityManager = PlayerHolder.activityManager
        // The lifecycle observer lets the activity manager follow the activity. The pair is what
        // findRunningActivity returns in createPlayer.
        activity.lifecycle.addObserver(activityManager)
        activityManager.runningActivities.add(Pair(activity, bottomNavViewResId))
    }

    override fun showPlayerView() {
        val locator = PlayerHolder.locator
        if (locator != null) {
            // The Shown state is dispatched even if no fragment or view is found. It reaches
            // onPlayerViewStateChanged, which calls onPlayerViewShowed.
            locator.findPlayerFragment()?.view?.visibility = View.VISIBLE
            locator.playerViewListener.dispatchPlayerViewState(PlayerViewState.Shown)
        }
    }

    override fun hidePlayerView() {
        val locator = PlayerHolder.locator
        if (locator != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            locator.findPlayerFragment()?.view?.visibility = View.INVISIBLE
            locator.playerViewListener.dispatchPlayerViewState(PlayerViewState.Hidden)
        }
    }

    override fun closePlayer() {
        PlayerHolder.release(context)
    }

    override fun play() {
        PlayerHolder.playbackControl?.play()
    }

    override fun pause() {
        PlayerHolder.playbackControl?.playbackControl?.pause()
    }

    override fun getMinimizedPlayerViewHeight(): Float {
        // getDimension returns the resource value converted to pixels.
        return context.resources.getDimension(R.dimen.player_minimized_height)
    }

    override fun isPlaying(): Boolean {
        return PlayerHolder.playbackControl?.playbackControl?.isPlaying() ?: false
    }

    override fun isVisible(): Boolean {
        // Returns false when the locator, fragment or view is missing, because null never equals
        // VISIBLE.
        return PlayerHolder.locator?.findPlayerFragment()?.view?.visibility == View.VISIBLE
    }

    override fun setPlayerListener(listener: com.selvoro.audiopubplayer.AlroTorPlayerListener?) {
        _listener = listener
    }

    private fun onPlaybackStateChanged(playbackState: PlaybackState) {
        // Stopped is reported as onShow. States not listed here fall to else and are ignored.
        when (playbackState) {
            is PlaybackState.PlaybackFinishedState -> {
                listener?.onPlaybackFinished()
            }
            PlaybackState.Stopped -> {
                listener?.onShow()
            }
            is PlaybackState.PlayState -> {
                listener?.onPlay()
            }
            is PlaybackState.TimeChangedState -> {
                listener?.onTimeChanged(playbackState.timeMilliseconds)
            }
            PlaybackState.Released -> {
                listener?.onClose()
            }
            is PlaybackState.PausedState -> {
                listener?.onPaused()
            }
            PlaybackState.Ready -> {
                listener?.onReady()
            }
            is PlaybackState.SeekState -> {
                listener?.onSeek(playbackState.toTimeMilliseconds)
            }
            else -> {}
        }
    }

    private fun onPlayerViewStateChanged(playerViewState: PlayerViewState) {
        // All three view states are handled, each mapped to one listener call.
        when (playerViewState) {
            PlayerViewState.Shown -> {
                listener?.onPlayerViewShowed()
            }
            PlayerViewState.Created -> {
                listener?.onPlayerViewCreated()
            }
            PlayerViewState.Hidden -> {
                listener?.onPlayerViewHidden()
            }
        }
    }

    companion object {
        private const val TAG = "AlroTorPlayerImpl"
    }
}
