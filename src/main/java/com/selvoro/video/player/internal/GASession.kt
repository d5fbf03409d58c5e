/*
 * GASession keeps per-video viewing state in plain mutable fields that callers set directly, plus
 * counters that only its own event methods raise. onOptionsUpdated resets that state for the next
 * video, raises sessionCount, draws a new streamId and replaces playbackTimer, while release only
 * drops the video and user info. PlaybackTimer measures watched time from an injectable clock:
 * toggle, start and stop open and close running spans, and getElapsedTime adds any open span to
 * the closed total. watchedSeconds and secondsWatched read that timer.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.container.ga.GAAction
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import java.util.UUID

/**
 * One Google Analytics viewing session of a container: the video being watched, what the viewer
 * did (start, pauses, seeks, skip buttons, start-over) and the watched time, read by GAPlugin and
 * GaTrackingKt when they build a hit.
 */
internal class GASession(val player: Container) {
    var videoInfo: VideoInfo2? = null
    var userInfo: UserInfo? = null

    var hasStarted = false
    var isEnded = false
    var isPaused = false
    var isAdInProgress = false
    var isSeeking = false
        set(value) {
            field = value
            // Starting a seek also marks isSeeked, which stays true after isSeeking goes false,
            // until trackSeek is turned off or the options update.
            if (value) isSeeked = true
        }
    var isSeeked = false
    var trackSeek = false
        set(value) {
            field = value
            // Turning trackSeek off also clears isSeeked, ending the record of the last seek.
            if (!value) isSeeked = false
        }
    var milestone = 0
    var sessionCount = 0
        private set
    /**
     * A fresh random UUID per session, replaced on each onOptionsUpdated.
     */
    var streamId: String = UUID.randomUUID().toString()
        private set
    var playbackTimer = PlaybackTimer()
    var keepWatching = false

    var recapDisplayedCount = 0
        private set
    var recapClickedCount = 0
        private set
    var introDisplayedCount = 0
        private set
    var introClickedCount = 0
        private set
    var startOverClickedCount = 0
        private set
    var quickSeekTappedCount = 0
        private set
    var recapAutoSkipCount = 0
        private set

    private var loadStartMillis = 0L
    /** Milliseconds from the first buffering to the first frame. */
    var loadTime = 0
        private set
    /**
     * Percentages getBucket has already answered 1 for, so each one yields 1 only once until the
     * options update.
     */
    private val reachedBuckets = mutableSetOf<Int>()

    val videoId: Int?
        get() = videoInfo?.videoId

    val isOffline: Boolean
        get() = player.options.mimeType == com.selvoro.video.player.base.PlayerMimeType.OFFLINE.value

    val isLive: Boolean
        get() = videoInfo?.isLive ?: false

    /** "dvr" when the live stream allows going back, "live" when it does not, empty for VOD. */
    val dvrStatus: String
        get() = when {
            player.playback?.mediaType != Playback.MediaType.LIVE -> ""
            player.playback?.isDvrInUse == true -> "dvr"
            player.playback?.isDvrAvailable == true -> "live-dvr"
            else -> "live"
        }

    val watchedSeconds: Double
        get() = playbackTimer.getElapsedTime() / 1000.0

    val secondsWatched: Int
        get() = watchedSeconds.toInt()

    val durationSeconds: Double
        get() = (videoInfo?.duration ?: 0) / 1000.0

    fun needsOfflineMetaData(): Boolean = isOffline && videoInfo == null

    /** True once the viewer has watched [percentage] percent of the video (VOD only). */
    fun getBucket(percentage: Int): Int {
        // An unknown (NaN), zero or negative duration returns 0, which also keeps the division
        // below from running on a zero.
        val duration = player.playback?.duration?.takeUnless { it.isNaN() || it <= 0 } ?: return 0
        val position = player.playback?.position ?: return 0
        if (isLive) return 0
        // Example: position 30 and duration 120 give 25, so getBucket(25) returns 1 the first time
        // and 0 afterwards, because add returns false for a percentage already in the set.
        val reached = position / duration * 100 >= percentage
        return if (reached && reachedBuckets.add(percentage)) 1 else 0
    }

    fun getEventLabel(action: GAAction): String = "${action.formattedName}/${videoId ?: ""}"

    fun onBufferingStart() {
        // Only the first buffering before playback has started records the start time; later
        // buffering leaves it.
        if (loadStartMillis == 0L && !hasStarted) loadStartMillis = andySystemClock()
    }

    fun onPlaying() {
        isPaused = false
        // Computed once: after the first onPlaying that follows a recorded buffering start,
        // loadTime is no longer zero and stays fixed.
        if (loadStartMillis > 0 && loadTime == 0) loadTime = (andySystemClock() - loadStartMillis).toInt()
    }

    fun onPaused() {
        isPaused = true
    }

    fun onEnded() {
        isEnded = true
    }

    fun onAdStart() {
        isAdInProgress = true
    }

    fun onAdComplete() {
        isAdInProgress = false
    }

    fun startOver() {
        startOverClickedCount++
    }

    fun onQuickSeek() {
        quickSeekTappedCount++
    }

    fun onSkipRecapWillStart() {
        recapAutoSkipCount++
    }

    fun onSkipRecapClicked() {
        recapClickedCount++
    }

    fun onSkipOpeningClicked() {
        introClickedCount++
    }

    fun onSkipRecapDisplayed() {
        recapDisplayedCount++
    }

    fun onSkipOpeningDisplayed() {
        introDisplayedCount++
    }

    /** New options mean a new video: the counters start again. */
    fun onOptionsUpdated() {
        hasStarted = false
        isEnded = false
        isPaused = false
        isSeeked = false
        milestone = 0
        loadStartMillis = 0L
        loadTime = 0
        reachedBuckets.clear()
        recapDisplayedCount = 0
        recapClickedCount = 0
        introDisplayedCount = 0
        introClickedCount = 0
        startOverClickedCount = 0
        quickSeekTappedCount = 0
        recapAutoSkipCount = 0
        // sessionCount is never reset; it counts option updates over this object's life.
        sessionCount++
        streamId = UUID.randomUUID().toString()
        playbackTimer = PlaybackTimer()
    }

    /**
     * Counters, flags and the timer are left as they are; only the video and user info are
     * dropped.
     */
    fun release() {
        videoInfo = null
        userInfo = null
    }
}

/** Counts the time between toggles: running, stopped, running... */
internal class PlaybackTimer(private val clock: () -> Long = ::andySystemClock) {
    private var startedAt: Long? = null
    private var accumulated = 0L

    fun toggle() {
        // Read once into a local so the null check and the subtraction see the same start time.
        val start = startedAt
        if (start == null) {
            startedAt = clock()
        } else {
            // Example: started at 1000 and toggled at 4000, the timer adds 3000 ms and stops.
            accumulated += clock() - start
            startedAt = null
        }
    }

    fun start() {
        // Calling start on a running timer keeps the earlier start time instead of restarting the
        // span.
        if (startedAt == null) startedAt = clock()
    }

    fun stop() {
        // Stopping a stopped timer adds nothing.
        startedAt?.let { accumulated += clock() - it }
        startedAt = null
    }

    /** Milliseconds counted so far. */
    fun getElapsedTime(): Long = accumulated + (startedAt?.let { clock() - it } ?: 0L)
}
