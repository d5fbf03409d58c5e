/*
 * Builds a snapshot of stream, device and playback diagnostics and passes it to the updateAndPost
 * callback, then rebuilds it every second on the main looper. start registers the helper as a
 * player listener and builds the first snapshot. Each build reschedules the next one.
 * Play-when-ready, playback-state and position-discontinuity events force an immediate rebuild.
 * stop removes the listener and cancels the pending rebuild, and the started flag makes repeated
 * start or stop calls do nothing.
 */
package io.meltaria.player.plugin.control

import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.PlayerInfoProvider
import com.selvoro.video.player.internal.PointResolver
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.ExperimentState
import com.selvoro.video.player.internal.PlaybackMetrics
import com.selvoro.video.player.internal.normalize
import com.selvoro.video.player.internal.getSessionStats
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.Util

import io.meltaria.player.components.Core
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.SubtitleLanguage
import io.meltaria.player.playback.ExoPlayerPlayback

import java.util.Locale

/**
 * When the two providers are not passed in, they are looked up in DependencyGraphHolder and cast
 * at construction time.
 */
internal class NerdStatsHelper(
  val videoInfo: VideoInfo2?,
  val playback: ExoPlayerPlayback,
  val core: Core,
  val updateAndPost: (stats: NerdStats) -> Unit,
  private val platformInfo: PlayerInfoProvider = DependencyGraphHolder.dependencies.getValue(PlayerInfoProvider::class).invoke() as PlayerInfoProvider,
  private val deviceResolution: PointResolver = DependencyGraphHolder.dependencies.getValue(PointResolver::class).invoke() as PointResolver,
) : Player.Listener, Runnable {

  companion object {
    private const val REFRESH_INTERVAL_MS = 1000
    private const val ONE_SECOND_IN_MILLIS = 1000
  }

  private val player = playback.player
  private val playerView = playback.view as StyledPlayerView?

  private val handler = Handler(Looper.getMainLooper())

  private var started = false

  /**
   * Appends "-role" when the role is non-blank, otherwise appends the blank role as is, so ("en",
   * "main") gives "en-main" and ("en", "") gives "en".
   */
  private fun LanguageInfo.toLanguage(): String =
    "$language${role.takeIf { it.isNotBlank() }?.let { "-$it" } ?: role}"

  /**
   * The current window's default start position in seconds, for example 90000 ms gives 90.0, and
   * 0.0 when there is no player or the timeline is empty.
   */
  private val defaultPosition: Double
    get() = player?.currentTimeline?.takeIf { !it.isEmpty }?.getWindow(player.currentMediaItemIndex, Timeline.Window())?.defaultPositionMs?.toDouble()?.div(ONE_SECOND_IN_MILLIS) ?: 0.0

  /**
   * Avoids repeating the maker when the model string already begins with it.
   */
  private val deviceName: String
    get() {
      val deviceMan = Build.MANUFACTURER
      val deviceModel = Build.MODEL
      return if (deviceModel.startsWith(deviceMan)) deviceModel.normalize() else "${deviceMan.normalize()} ${deviceModel}"
    }
  private val languageString: String
    get() = playback.selectedAudio?.toLanguage() ?: "und"
  private val resolution: String
    get() {
      val point = deviceResolution.resolvePoint(playerView)
      return "${point.x}x${point.y}"
    }
  private val session: PlaybackMetrics?
    get() = core.activeContainer?.sharedData?.getSessionStats()
  /**
   * Maps the inferred content type by its string form, so any value not listed becomes the literal
   * text "null".
   */
  private val streamType: String
    get() = when (Util.inferContentType(Uri.parse(playback.source)).toString()) {
      "0" -> "DASH"
      "1" -> "SS"
      "2" -> "HLS"
      "4" -> "OTHER"
      else -> "null"
    }
  /**
   * With no subtitle selected, reports a LanguageInfo built from the OFF value.
   */
  private val subtitleString: String
    get() = (playback.selectedSubtitle ?: LanguageInfo(SubtitleLanguage.OFF.value)).toLanguage()

  /**
   * Reads every computed property at call time, so each snapshot reflects the player as it is now,
   * and rate values are divided by 1000, so a bandwidth of 2500000 shows as "2500Kbps".
   */
  private fun updateAndPost() {
    updateAndPost.invoke(NerdStats(
        videoInfo?.id?.toString().toString(),
        streamType,
        videoInfo?.resource?.isDai?.toString(),
        deviceName,
        "Android ${Build.VERSION.RELEASE}",
        "42.5.0",
        platformInfo.playerType,
        resolution,
        player?.videoFormat?.sampleMimeType,
        player?.videoFormat?.let { "${it.width}x${it.height}@${it.frameRate}" },
        player?.audioFormat?.sampleMimeType,
        subtitleString,
        languageString,
        "${playback.bandwidth / ONE_SECOND_IN_MILLIS}Kbps",
        player?.videoFormat?.let { "${it.bitrate / ONE_SECOND_IN_MILLIS}Kbps" },
        "${playback.avgBitrate / ONE_SECOND_IN_MILLIS}Kbps",
        playback.mediaType.name.lowercase(Locale.ROOT),
        "${playback.duration.toInt()}s",
        "${playback.position.toInt()}s",
        "${defaultPosition.toInt()}s",
        "${player?.totalBufferedDuration?.div(ONE_SECOND_IN_MILLIS)}s",
        playback.state.name.lowercase(Locale.ROOT),
        playback.decodedFrames.toString(),
        playback.droppedFrames.toString(),
        session?.watchTimeCounter?.let { "${it.getElapsedTime() / ONE_SECOND_IN_MILLIS}s" },
        session?.stallingTimeCounter?.let { "${it.getElapsedTime() / ONE_SECOND_IN_MILLIS}s" },
        try {
          // Looks up a decoder for the current video MIME type at the view's size, and an
          // IllegalArgumentException from the lookup yields "-".
          MediaCodecList(MediaCodecList.ALL_CODECS).findDecoderForFormat(
              MediaFormat.createVideoFormat(
                  player?.videoFormat?.sampleMimeType ?: "invalid",
                  playerView?.width ?: 0,
                  playerView?.height ?: 0))
        } catch (e: IllegalArgumentException) {
          "-"
        },
        ExperimentState.instance.alternative
    ))
    // Reschedule so the stats keep refreshing while started
    handler.removeCallbacks(this)
    // Listener events also land here, so removing first keeps a single pending refresh rather than
    // a growing chain.
    handler.postDelayed(this, REFRESH_INTERVAL_MS.toLong())
  }

  /**
   * Scheduled one-second tick.
   */
  override fun run() {
    updateAndPost()
  }

  /**
   * Each player event refreshes at once and restarts the one-second timer.
   */
  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
    updateAndPost()
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    updateAndPost()
  }

  override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, @Player.DiscontinuityReason reason: Int) {
    updateAndPost()
  }

  /**
   * A second start while started adds no duplicate listener.
   */
  fun start(): Unit = when {
    started -> Unit
    else -> {
      started = true
      player?.addListener(this)
      updateAndPost()
    }
  }

  /**
   * Cancelling the pending callback stops the self-rescheduling loop.
   */
  fun stop(): Unit = when {
    !started -> Unit
    else -> {
      started = false
      player?.removeListener(this)
      handler.removeCallbacks(this)
    }
  }

}
