/*
 * Turns one player session into a metrics event whose parameters mix the video's metadata, fixed
 * playback values and the session flags passed in.
 */
package com.selvoro.video.player.internal

import java.util.UUID

data class HorizonSessionSchema(
    private val videoSessionId: String?,
    private val videoInfo: VideoInfo2,
    private val playerId: String,
    private val disableAds: Boolean,
    private val downloadedSession: Boolean
) : MetricsEvent {

    private val schemaName: String = "player-session-info"
    private val version: String = "2.3"
    override val name: String
        get() = version
    override val type: String
        get() = schemaName
    override val params: Map<String, Any?>
        get() {
            // Builds a new map on every access. When videoSessionId is null, each read generates a
            // different random UUID, so two reads of params can disagree.
            return mutableMapOf<String, Any?>(
                "playerId" to playerId,
                "videoSessionId" to resolveVideoSessionId(),
                "videoId" to videoInfo.videoId,
                "programId" to videoInfo.programId,
                "channelId" to videoInfo.channelId,
                "kind" to videoInfo.kind,
                "autoPlay" to true,
                "duration" to getDuration(),
                "encrypted" to videoInfo.encrypted,
                "subscriberOnly" to videoInfo.subscriberOnly,
                "adult" to videoInfo.adult,
                "cdn" to (videoInfo.resource?.cdn ?: Cdn.GLOBO.cdnName),
                "playback" to "exoplayerplayback",
                "muted" to false,
                "disableAds" to disableAds,
                "downloadedSession" to downloadedSession
            ).apply {
                // These optional keys are added only when non-null, so consumers find the key
                // absent rather than mapped to null.
                videoInfo.signal?.let { signal -> put("signal", signal) }
                videoInfo.drmProtocol?.let { drmProtocol -> put("drmProtocol", drmProtocol) }
            }
        }

    private fun getDuration(): Int {
        // Live videos report -1 instead of their duration, while an on-demand video with duration
        // 3600 reports 3600.
        return if (videoInfo.isLive) -1 else videoInfo.duration
    }

    private fun resolveVideoSessionId(): String {
        return videoSessionId ?: UUID.randomUUID().toString()
    }
}
