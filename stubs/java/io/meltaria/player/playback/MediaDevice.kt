// Stand-in for media decoding (a device): reads the source the playback is given (an HLS playlist
// from the network: its segment durations, end marker and audio/subtitle renditions) and then
// moves a clock on the main looper as a decoder would, so the playback goes through its states.
// No media is decoded. Its Source hands the playback's ExoPlayer the media as read (its timeline:
// one window of the media's duration, live or not) with a period that has no tracks, so the
// ExoPlayer renders nothing and moves through its states and position as the media plays.
package io.meltaria.player.playback

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SampleStream
import com.google.android.exoplayer2.source.SinglePeriodTimeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener
import io.meltaria.player.components.LanguageInfo
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

internal class MediaDevice(private val listener: Listener) {

    class Media(
        val durationSeconds: Double,
        val isLive: Boolean,
        val audios: List<LanguageInfo>,
        val subtitles: List<LanguageInfo>,
        val width: Int?,
        val height: Int?,
        val bitrate: Long?,
    )

    interface Listener {
        fun onPrepared(media: Media)
        fun onPositionChanged(positionSeconds: Double)
        fun onEnded()
        fun onError(code: String, message: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var running = false
    private var lastTick = 0L
    private var loadToken = 0
    var positionSeconds = 0.0
        private set
    var media: Media? = null
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.uptimeMillis()
            positionSeconds += (now - lastTick) / 1000.0
            lastTick = now
            val current = media
            if (current != null && !current.isLive && !current.durationSeconds.isNaN() && positionSeconds >= current.durationSeconds) {
                positionSeconds = current.durationSeconds
                running = false
                listener.onPositionChanged(positionSeconds)
                listener.onEnded()
                return
            }
            listener.onPositionChanged(positionSeconds)
            mainHandler.postDelayed(this, TICK_MS)
        }
    }

    fun prepare(source: String) {
        val token = ++loadToken
        media = null
        executor.execute {
            val result = runCatching { read(source) }
            mainHandler.post {
                if (token != loadToken) return@post
                result.fold(
                    onSuccess = { media = it; listener.onPrepared(it) },
                    onFailure = { listener.onError(if (it is HttpError) "http-${it.status}" else "source-unavailable", it.message ?: "") },
                )
            }
        }
    }

    fun start() {
        if (running) return
        running = true
        lastTick = SystemClock.uptimeMillis()
        mainHandler.postDelayed(tick, TICK_MS)
    }

    fun pause() {
        running = false
        mainHandler.removeCallbacks(tick)
    }

    fun seekTo(seconds: Double) {
        positionSeconds = seconds.coerceAtLeast(0.0)
        lastTick = SystemClock.uptimeMillis()
    }

    fun release() {
        loadToken++
        pause()
    }

    /** The media as an ExoPlayer source: its timeline, and a period with no tracks to decode. */
    class Source(private val mediaItem: MediaItem, private val media: Media) : BaseMediaSource() {
        override fun getMediaItem(): MediaItem = mediaItem
        override fun maybeThrowSourceInfoRefreshError() {}
        override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
            // A live window has no end; a stream read without a playlist has no known length.
            val durationUs = if (media.isLive || media.durationSeconds.isNaN()) C.TIME_UNSET else (media.durationSeconds * C.MICROS_PER_SECOND).toLong()
            refreshSourceInfo(SinglePeriodTimeline(durationUs, !media.isLive, media.isLive, false, null, mediaItem))
        }
        override fun releaseSourceInternal() {}
        override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod = Period()
        override fun releasePeriod(mediaPeriod: MediaPeriod) {}
    }

    private class Period : MediaPeriod {
        override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) = callback.onPrepared(this)
        override fun maybeThrowPrepareError() {}
        override fun getTrackGroups(): TrackGroupArray = TrackGroupArray.EMPTY
        override fun selectTracks(selections: Array<out ExoTrackSelection>, mayRetainStreamFlags: BooleanArray,
                                  streams: Array<out SampleStream>, streamResetFlags: BooleanArray, positionUs: Long): Long = positionUs
        override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {}
        override fun readDiscontinuity(): Long = C.TIME_UNSET
        override fun seekToUs(positionUs: Long): Long = positionUs
        override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long = positionUs
        override fun getBufferedPositionUs(): Long = C.TIME_END_OF_SOURCE
        override fun getNextLoadPositionUs(): Long = C.TIME_END_OF_SOURCE
        override fun continueLoading(positionUs: Long): Boolean = false
        override fun isLoading(): Boolean = false
        override fun reevaluateBuffer(positionUs: Long) {}
    }

    private class HttpError(val status: Int) : Exception("HTTP $status")

    private fun read(source: String): Media {
        val connection = URL(source).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            if (connection.responseCode !in 200..299) throw HttpError(connection.responseCode)
            val body = connection.inputStream.bufferedReader().readText()
            return if (body.trimStart().startsWith("#EXTM3U")) readPlaylist(source, body) else
                Media(Double.NaN, false, emptyList(), emptyList(), null, null, null)
        } finally {
            connection.disconnect()
        }
    }

    /** A master playlist is followed to its first variant; a media playlist gives the duration. */
    private fun readPlaylist(source: String, body: String): Media {
        val lines = body.lines().map { it.trim() }
        val audios = mutableListOf<LanguageInfo>()
        val subtitles = mutableListOf<LanguageInfo>()
        lines.filter { it.startsWith("#EXT-X-MEDIA:") }.forEach { line ->
            val attributes = attributes(line.substringAfter(':'))
            val language = LanguageInfo(attributes["LANGUAGE"] ?: attributes["NAME"] ?: "", attributes["CHARACTERISTICS"] ?: "")
            when (attributes["TYPE"]) {
                "AUDIO" -> audios += language
                "SUBTITLES" -> subtitles += language
            }
        }
        val streamIndex = lines.indexOfFirst { it.startsWith("#EXT-X-STREAM-INF:") }
        if (streamIndex >= 0) {
            val attributes = attributes(lines[streamIndex].substringAfter(':'))
            val variant = lines.drop(streamIndex + 1).first { it.isNotEmpty() && !it.startsWith("#") }
            val media = read(URL(URL(source), variant).toString())
            val resolution = attributes["RESOLUTION"]?.split('x')?.mapNotNull { it.toIntOrNull() }
            return Media(
                media.durationSeconds, media.isLive, audios, subtitles,
                resolution?.getOrNull(0), resolution?.getOrNull(1), attributes["BANDWIDTH"]?.toLongOrNull(),
            )
        }
        val duration = lines.filter { it.startsWith("#EXTINF:") }
            .sumOf { it.substringAfter(':').substringBefore(',').toDoubleOrNull() ?: 0.0 }
        val isLive = lines.none { it.startsWith("#EXT-X-ENDLIST") }
        return Media(duration, isLive, audios, subtitles, null, null, null)
    }

    private fun attributes(text: String): Map<String, String> =
        Regex("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)").findAll(text)
            .associate { it.groupValues[1] to it.groupValues[2].trim('"') }

    companion object {
        const val TICK_MS = 1000L
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "media-device").apply { isDaemon = true } }
    }
}
