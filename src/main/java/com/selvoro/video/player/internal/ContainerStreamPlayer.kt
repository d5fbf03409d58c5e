/*
 * Bridges the IMA stream player interface to a Container's playback. Progress, volume, pause and
 * resume read or drive container.playback, and each stream URL is handed to the onUrlLoaded
 * function. Callbacks that IMA registers are kept in a list, and the internal notify methods relay
 * content-complete, volume and user-text signals to each of them in registration order. Every
 * playback access goes through the nullable playback, so with no playback, calls do nothing or
 * fall back to defaults.
 */
package com.selvoro.video.player.internal

import android.annotation.SuppressLint
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback
import io.meltaria.player.components.Container

/**
 * Adapts a Meltaria Container to the IMA VideoStreamPlayer interface. Stream URLs chosen by IMA are
 * passed to onUrlLoaded, not played here.
 */
@SuppressLint("LogNotTimber")
class ContainerStreamPlayer(
    private val container: Container, private val onUrlLoaded: (String) -> Unit
) : VideoStreamPlayer {

    /**
     * Duplicates are kept: adding the same callback twice makes it notified twice, and
     * removeCallback drops only one occurrence.
     */
    private val callbacks = mutableListOf<VideoStreamPlayerCallback>()

    companion object {
        private const val TAG = "AndyVideoStreamPlayer"
    }

    /**
     * The adapter should notify the content complete signals received from the ad SDK
     * to the IMA SDK.
     */
    internal fun notifyContentComplete() {
        // The log line runs once per registered callback inside the loop, so with no callbacks
        // nothing is logged or delivered.
        callbacks.forEach {
            PlayerLogger.logInfo(TAG, "onContentComplete")
            it.onContentComplete()
        }
    }

    /**
     * The adapter should notify the volume changes signals received from the ad SDK
     * to the IMA SDK.
     */
    internal fun notifyVolumeChanged(percentage: Int) {
        callbacks.forEach {
            PlayerLogger.logInfo(TAG, "onVolumeUpdated $percentage")
            it.onVolumeChanged(percentage)
        }
    }

    internal fun notifyUserTextReceived(metadata: String) {
        callbacks.forEach {
            it.onUserTextReceived(metadata)
        }
    }

    override fun addCallback(callback: VideoStreamPlayerCallback) {
        PlayerLogger.logInfo(TAG, "addCallback")
        callbacks.add(callback)
    }

    override fun getContentProgress(): VideoProgressUpdate {

        // Long.MIN_VALUE is treated as an unset real-time value; if either value is unset or
        // playback is null, progress is VIDEO_TIME_NOT_READY.
        val currentPosition = container.playback?.positionRealTimeMs?.takeIf { it != Long.MIN_VALUE }
        val startOfLiveStreamTime = container.playback?.periodRealTimeMs?.takeIf { it != Long.MIN_VALUE }
        // For example, a position of 120000 and a period start of 100000 give 20000 ms into the
        // stream.
        val videoTime = if (currentPosition != null && startOfLiveStreamTime != null)
            currentPosition - startOfLiveStreamTime
        else null

        return if (videoTime != null) {
            // The duration is scaled by 1000 and truncated, so 30.5 becomes 30500; a null playback
            // gives 0.
            VideoProgressUpdate(
                videoTime,
                ((container.playback?.duration ?: 0.0) * 1000).toLong()
            )
        } else {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
    }

    override fun getVolume(): Int {
        // Converts the volume fraction to an integer percent by truncation: 0.755f gives 75, and
        // no playback reports 0.
        val value = ((container.playback?.volume ?: 0f) * 100).toInt()
        PlayerLogger.logInfo(TAG, "getVolume $value")
        return value
    }

    override fun loadUrl(url: String, subtitles: MutableList<HashMap<String, String>>) {
        PlayerLogger.logInfo(TAG, "loadUrl $url")
        onUrlLoaded(url)
    }

    override fun onAdBreakEnded() {
        PlayerLogger.logInfo(TAG, "onAdBreakEnded")
    }

    override fun onAdBreakStarted() {
        PlayerLogger.logInfo(TAG, "onAdBreakStarted")
    }

    override fun onAdPeriodEnded() {
        PlayerLogger.logInfo(TAG, "onAdPeriodEnded")
    }

    override fun onAdPeriodStarted() {
        PlayerLogger.logInfo(TAG, "onAdPeriodStarted")
    }

    override fun pause() {
        PlayerLogger.logInfo(TAG, "pause")
        // With no playback, pause and resume only log.
        container.playback?.pause()
    }

    override fun removeCallback(callback: VideoStreamPlayerCallback) {
        PlayerLogger.logInfo(TAG, "removeCallback")
        callbacks.remove(callback)
    }

    override fun resume() {
        PlayerLogger.logInfo(TAG, "resume")
        container.playback?.play()
    }

    override fun seek(time: Long) {
        PlayerLogger.logError(TAG, "seek $time")
    }
}
