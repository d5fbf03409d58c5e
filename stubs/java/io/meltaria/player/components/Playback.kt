// Stand-in for io.meltaria.player.components.Playback (player core, not served): the base of every
// playback (IdPlayback, ExoPlayerPlayback, ...). State, media type, position and the track choices
// are read by the plugins; the concrete playback supplies them.
package io.meltaria.player.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.NamedType
import io.meltaria.player.base.Options

abstract class Playback(
    var source: String,
    var mimeType: String?,
    options: Options,
    override val name: String,
    val supportsSource: (String, String?) -> Boolean,
) : UIObject(), NamedType {

    enum class State { NONE, IDLE, PLAYING, PAUSED, STALLING, ERROR }

    enum class MediaType { AD, LIVE, VOD, UNKNOWN }

    open var options: Options = options

    open val state: State
        get() = State.NONE

    open val mediaType: MediaType
        get() = MediaType.UNKNOWN

    /** Seconds. */
    open val position: Double
        get() = 0.0

    /** Seconds; NaN while unknown. */
    open val duration: Double
        get() = Double.NaN

    open var volume: Float? = 1.0f

    fun setVolume(volume: Float) {
        this.volume = volume
    }

    open val canPlay: Boolean
        get() = false
    open val canPause: Boolean
        get() = false
    open val canSeek: Boolean
        get() = false

    open val isDvrAvailable: Boolean
        get() = false
    open val isDvrInUse: Boolean
        get() = false

    /** The view an ad plays in, while the playback has one; the stand-in plays no ads. */
    open val adView: View?
        get() = null

    /** Moves the screen reader's focus to the ad's skip button; no ad, nothing to focus. */
    open fun focusAdSkipButton() {}

    /** Drops the ad break that is loaded; no ad, nothing to drop. */
    open fun discardAdBreak() {}

    open val isPlayingAd: Boolean
        get() = false

    open val availableAudios: Set<LanguageInfo>
        get() = emptySet()
    open val availableSubtitles: Set<LanguageInfo>
        get() = emptySet()
    open var selectedAudio: LanguageInfo? = null
    open var selectedSubtitle: LanguageInfo? = null

    open val videoWidth: Int?
        get() = null
    open val videoHeight: Int?
        get() = null

    /** Wall-clock time (ms) of the playhead and of the period start; Long.MIN_VALUE while unknown. */
    open val positionRealTimeMs: Long
        get() = Long.MIN_VALUE
    open val periodRealTimeMs: Long
        get() = Long.MIN_VALUE

    /** Wall-clock time (epoch seconds) where a live window starts; null for VOD. */
    open val currentDate: Long?
        get() = null

    /** Wall-clock time (epoch seconds) of the playhead in a live window, else the position in seconds. */
    open val currentTime: Long?
        get() = currentDate?.let { it + position.toLong() } ?: position.toLong()

    open val bitrate: Long?
        get() = null
    /** The network's bandwidth estimate (bits per second) and the video frames decoded and dropped, when known. */
    open val bandwidth: Long?
        get() = null
    open val decodedFrames: Int?
        get() = null
    open val droppedFrames: Int?
        get() = null

    open val avgBitrate: Long?
        get() = null

    /** The class of the view the playback renders into; built with the application context. */
    open val viewClass: Class<*>?
        get() = FrameLayout::class.java

    override val view: View by lazy {
        (viewClass?.getConstructor(Context::class.java)?.newInstance(applicationContext) as? View)
            ?: FrameLayout(applicationContext)
    }

    open fun play(): Boolean = false
    open fun pause(): Boolean = false
    open fun stop(): Boolean = false
    open fun seek(seconds: Int): Boolean = false
    open fun seekToLivePosition(): Boolean = false
    open fun load(source: String, mimeType: String? = null): Boolean {
        this.source = source
        this.mimeType = mimeType
        return true
    }

    /** Whether [setBitrateCap] limits what the playback picks. */
    open val canCapBitrate: Boolean
        get() = false

    /** Caps the bitrate of the tracks the playback may pick; null removes the cap. */
    open fun setBitrateCap(cap: Long?) {}

    /** Tells the playback whether controls cover the video (subtitles move out of their way). */
    open fun onPlaybackOcclusionChanged(occluded: Boolean) {}

    /** Fills the player with the video (cropping it) or fits it back. */
    open fun setZoomToFill(zoom: Boolean) {}

    /** Hides the playback's view from screen readers while other controls cover it. */
    open fun disableAccessibility() {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    open fun enableAccessibility() {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    /** Stops the playback and reports [errorInfo] through Event.ERROR. */
    open fun stopWithError(errorInfo: ErrorInfo) {
        stop()
        trigger(Event.ERROR.value, bundleOf(Event.ERROR.value to errorInfo))
    }
}
