// Stand-in for io.meltaria.player.playback.ExoPlayerPlayback (player core, not served): the stream
// playback over ExoPlayer 2.19.1. It owns an ExoPlayer and its StyledPlayerView; the decoding is
// the MediaDevice stand-in beside it, whose clock drives the states, position and tracks reported
// here. The ExoPlayer is given the media the device read (with no tracks, so its renderers stay
// off) and follows the playback (play, pause, seek), so whatever attaches to it (media session,
// notification) sees its timeline and states. The pieces cut out of the original class (ExoPlayerPlayback*.kt) are its helpers.
package io.meltaria.player.playback

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.Playback
import io.meltaria.player.components.PlaybackEntry
import io.meltaria.player.components.SubtitleLanguage

open class ExoPlayerPlayback(
    source: String,
    mimeType: String? = null,
    options: Options = Options(),
    name: String = Companion.name,
    supportsSource: (String, String?) -> Boolean = Companion.supportsSource,
) : Playback(source, mimeType, options, name, supportsSource) {

    companion object {
        const val name = "exoplayerplayback"
        val supportsSource: (String, String?) -> Boolean = ExoPlayerPlaybackSupportsSource
        val entry = PlaybackEntry(name, supportsSource, ExoPlayerPlaybackEntry)
    }

    private val defaultBandwidthMeter by lazy { DefaultBandwidthMeter.Builder(applicationContext).build() }

    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(applicationContext).setBandwidthMeter(defaultBandwidthMeter).build()
    }

    val playerView: StyledPlayerView by lazy {
        StyledPlayerView(applicationContext).apply {
            useController = false
            player = this@ExoPlayerPlayback.player
        }
    }

    override val view: View
        get() = playerView

    var currentSubtitleVerticalMargin: Int = 0

    private var internalState = State.NONE
    private var prepared = false
    private var playRequested = false
    private var lastMediaType = MediaType.UNKNOWN
    private var bitrateEstimate: Long? = null

    private val device = MediaDevice(object : MediaDevice.Listener {
        override fun onPrepared(media: MediaDevice.Media) = mediaPrepared(media)
        override fun onPositionChanged(positionSeconds: Double) = positionChanged()
        override fun onEnded() = ended()
        override fun onError(code: String, message: String) =
            stopWithError(ErrorInfo(code, message, source, null))
    })

    open fun getBandwidthMeter(): DefaultBandwidthMeter = defaultBandwidthMeter

    open fun getHandleAudioFocus(): Boolean = true

    open fun getMinDvrSize(): Int = ExoPlayerPlaybackMinDvrSize(options).invoke()

    override val state: State
        get() = internalState

    override val mediaType: MediaType
        get() {
            val media = device.media ?: return ExoPlayerMediaTypeSelection().getMediaType(null, options)
            if (options.options.containsKey(com.selvoro.video.player.base.InternalOption.MEDIA_TYPE.value)) {
                return ExoPlayerMediaTypeSelection().getMediaType(null, options)
            }
            return if (media.isLive) MediaType.LIVE else MediaType.VOD
        }

    private var windowStartEpochSeconds: Long? = null

    // The window's start slides with the clock, as its end does.
    override val currentDate: Long?
        get() = windowStartEpochSeconds?.plus(liveDrift.toLong()).takeIf { mediaType == MediaType.LIVE }

    // A live window slides with the clock whether or not the playback moves: the position is
    // measured from the window's start, so a long pause leaves it behind (negative).
    private var liveClockStart: Long? = null
    private val liveDrift: Double
        get() = liveClockStart?.let { (android.os.SystemClock.uptimeMillis() - it) / 1000.0 } ?: 0.0

    override val position: Double
        get() = device.positionSeconds - liveDrift

    override val duration: Double
        get() = device.media?.durationSeconds ?: Double.NaN

    override var volume: Float?
        get() = player.volume
        set(value) {
            player.volume = value ?: 1f
        }

    override val canPlay: Boolean
        get() = internalState != State.PLAYING && internalState != State.ERROR
    override val canPause: Boolean
        get() = internalState == State.PLAYING || internalState == State.STALLING
    override val canSeek: Boolean
        get() = prepared && (mediaType == MediaType.VOD || isDvrAvailable)

    override val isDvrAvailable: Boolean
        get() = mediaType == MediaType.LIVE && !duration.isNaN() && duration >= getMinDvrSize()

    override val isDvrInUse: Boolean
        get() = isDvrAvailable && position < duration - LIVE_EDGE_TOLERANCE

    override val availableAudios: Set<LanguageInfo>
        get() = device.media?.audios?.toSet() ?: emptySet()
    /** The subtitle choices: none ("off") and the stream's own subtitles, when it has any. */
    override val availableSubtitles: Set<LanguageInfo>
        get() = device.media?.subtitles?.takeIf { it.isNotEmpty() }
            ?.let { setOf(LanguageInfo(SubtitleLanguage.OFF.value)) + it } ?: emptySet()

    override var selectedAudio: LanguageInfo? = null
        set(value) {
            field = value
            trigger(Event.DID_UPDATE_AUDIO.value, bundleOf(EventData.UPDATED_AUDIO.value to value))
        }
    override var selectedSubtitle: LanguageInfo? = null
        set(value) {
            field = value
            trigger(Event.DID_UPDATE_SUBTITLE.value, bundleOf(EventData.UPDATED_SUBTITLE.value to value))
        }

    override val videoWidth: Int?
        get() = device.media?.width
    override val videoHeight: Int?
        get() = device.media?.height
    override val bitrate: Long?
        get() = device.media?.bitrate
    /** The bitrate estimate (bits per second); 0 until one is known. */
    override val avgBitrate: Long
        get() = bitrateEstimate ?: 0L

    /** The bandwidth meter's estimate (bits per second). */
    override val bandwidth: Long
        get() = getBandwidthMeter().bitrateEstimate

    /** Frames decoded and dropped: the stand-in device decodes no frames. */
    override val decodedFrames: Int
        get() = 0
    override val droppedFrames: Int
        get() = 0

    override fun load(source: String, mimeType: String?): Boolean {
        super.load(source, mimeType)
        prepared = false
        device.prepare(source)
        // The ExoPlayer is ready for the media session and notification to attach to.
        trigger(com.selvoro.video.player.base.InternalEvent.DID_SETUP_PLAYER.value)
        return true
    }

    override fun render() {
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    override fun play(): Boolean {
        if (!canPlay) return false
        trigger(Event.WILL_PLAY.value)
        playRequested = true
        player.playWhenReady = true
        if (!prepared) {
            changeState(State.STALLING, Event.STALLING)
            return true
        }
        device.start()
        changeState(State.PLAYING, Event.PLAYING)
        return true
    }

    override fun pause(): Boolean {
        if (!canPause) return false
        trigger(Event.WILL_PAUSE.value)
        playRequested = false
        player.playWhenReady = false
        device.pause()
        changeState(State.PAUSED, Event.DID_PAUSE)
        return true
    }

    override fun stop(): Boolean {
        trigger(Event.WILL_STOP.value)
        playRequested = false
        player.playWhenReady = false
        device.pause()
        seekDevice(0.0)
        changeState(State.IDLE, Event.DID_STOP)
        return true
    }

    override fun seek(seconds: Int): Boolean {
        if (!canSeek) return false
        trigger(Event.WILL_SEEK.value)
        seekDevice(seconds.toDouble().coerceAtMost(duration) + liveDrift)
        trigger(Event.DID_SEEK.value)
        positionChanged()
        trigger(Event.DID_CHANGE_DVR_STATUS.value)
        return true
    }

    override fun seekToLivePosition(): Boolean {
        if (mediaType != MediaType.LIVE) return false
        device.seekTo((duration.takeUnless { it.isNaN() } ?: 0.0) + liveDrift)
        trigger(Event.DID_CHANGE_DVR_STATUS.value)
        positionChanged()
        return true
    }

    override fun stopWithError(errorInfo: ErrorInfo) {
        device.pause()
        playRequested = false
        player.playWhenReady = false
        internalState = State.ERROR
        trigger(Event.ERROR.value, bundleOf(Event.ERROR.value to errorInfo))
    }

    override fun destroy() {
        trigger(com.selvoro.video.player.base.InternalEvent.WILL_RELEASE_PLAYER.value)
        device.release()
        player.release()
        super.destroy()
    }

    /** The cap last set (bits per second); null when none. */
    var bitrateCap: Long? = null
        private set

    override val canCapBitrate: Boolean
        get() = true

    override fun setBitrateCap(cap: Long?) {
        bitrateCap = cap
    }

    override fun setZoomToFill(zoom: Boolean) {
        playerView.resizeMode = if (zoom) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    internal fun didUpdateBitrate(bitrateEstimate: Long) {
        this.bitrateEstimate = bitrateEstimate
        trigger(Event.DID_UPDATE_BITRATE.value, bundleOf(EventData.BITRATE.value to bitrateEstimate))
    }

    internal fun languageConverterListener(languageConvertedEvent: LanguageConvertedEvent) {
        trigger(InternalEvent.DID_USE_LANGUAGE_CONVERTER.value, bundleOf(InternalEventData.CONVERTED_LANGUAGE.value to languageConvertedEvent))
    }

    private fun changeState(newState: State, event: Event) {
        internalState = newState
        trigger(event.value)
    }

    private fun mediaPrepared(media: MediaDevice.Media) {
        prepared = true
        if (media.isLive) {
            val window = media.durationSeconds.takeUnless { it.isNaN() } ?: 0.0
            windowStartEpochSeconds = System.currentTimeMillis() / 1000 - window.toLong()
            liveClockStart = android.os.SystemClock.uptimeMillis()
            device.seekTo(window)
        }
        (options[MeltariaOption.START_AT.value] as? Number)?.let { if (!media.isLive) device.seekTo(it.toDouble()) }
        player.setMediaSource(MediaDevice.Source(MediaItem.fromUri(source), media), if (media.isLive) 0L else (device.positionSeconds * 1000).toLong())
        player.prepare()
        selectedAudio = media.audios.firstOrNull { it.language == options[MeltariaOption.DEFAULT_AUDIO.value] } ?: media.audios.firstOrNull()
        selectedSubtitle = media.subtitles.firstOrNull { it.language == options[MeltariaOption.DEFAULT_SUBTITLE.value] }
        if (media.audios.isNotEmpty()) {
            trigger(InternalEvent.DID_FIND_AUDIO.value, bundleOf(InternalEventData.FOUND_AUDIOS.value to ArrayList(media.audios)))
        }
        if (media.subtitles.isNotEmpty()) {
            trigger(InternalEvent.DID_FIND_SUBTITLE.value, bundleOf(InternalEventData.FOUND_SUBTITLES.value to ArrayList(media.subtitles)))
        }
        if (mediaType != lastMediaType) {
            lastMediaType = mediaType
            trigger(Event.DID_CHANGE_MEDIA_TYPE.value)
        }
        trigger(Event.DID_CHANGE_DVR_AVAILABILITY.value)
        trigger(Event.READY.value)
        if (playRequested) {
            device.start()
            changeState(State.PLAYING, Event.PLAYING)
        } else {
            changeState(State.IDLE, Event.READY)
        }
        positionChanged()
    }

    private fun positionChanged() {
        val duration = duration
        val percentage = if (duration.isNaN() || duration <= 0) 0.0 else position / duration * 100
        // The position in seconds under "time", where the skip buttons read it.
        trigger(Event.DID_UPDATE_POSITION.value, Bundle().apply {
            putDouble("time", position)
            putDouble("percentage", percentage)
        })
        trigger(Event.DID_UPDATE_BUFFER.value, Bundle().apply {
            putDouble("position", duration.takeUnless { it.isNaN() } ?: 0.0)
            putDouble("percentage", if (duration.isNaN()) 0.0 else 100.0)
        })
    }

    private fun ended() {
        if (options[MeltariaOption.LOOP.value] == true) {
            seekDevice(0.0)
            device.start()
            trigger(Event.DID_LOOP.value)
            return
        }
        playRequested = false
        player.playWhenReady = false
        internalState = State.IDLE
        trigger(Event.DID_COMPLETE.value)
    }

    /** Moves the device's clock, and the ExoPlayer with it where the media has a fixed length. */
    private fun seekDevice(seconds: Double) {
        device.seekTo(seconds)
        if (device.media?.isLive == false && player.mediaItemCount > 0) player.seekTo((device.positionSeconds * 1000).toLong())
    }

    private val LIVE_EDGE_TOLERANCE = 10
}

/** A language change made by the playback's language converter (track name to language). */
class LanguageConvertedEvent(
    val trackLanguage: String?,
    val convertedTrackLanguage: String?,
    val languageMapping: Map<String, String>?,
) : java.io.Serializable

/**
 * Stand-in for io.meltaria.player.playback.AudioExoPlayerPlayback (player core, not served): the
 * playback for audio-only sources (PlayerMimeType.AUDIO).
 */
open class AudioExoPlayerPlayback(source: String, mimeType: String? = null, options: Options = Options()) :
    ExoPlayerPlayback(source, mimeType, options, name, supportsSourceAudio) {
    companion object {
        const val name = "audioexoplayerplayback"
        val supportsSourceAudio: (String, String?) -> Boolean =
            { _, mimeType -> mimeType == com.selvoro.video.player.base.PlayerMimeType.AUDIO.value }
        val entry = PlaybackEntry(name, supportsSourceAudio) { source, mimeType, options -> AudioExoPlayerPlayback(source, mimeType, options) }
    }
}
