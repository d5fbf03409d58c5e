package io.meltaria.player.plugin.control

/**
 * One reading of the stats overlay, each value as the overlay shows it (NerdStatsHelper formats
 * them, NerdStatsPlugin puts each in its row).
 */
internal data class NerdStats(
    val videoId: String,
    val streamingType: String,
    val isDai: String?,
    val device: String,
    val androidVersion: String,
    val playerVersion: String,
    val playerType: String?,
    val displayResolution: String,
    val video: String?,
    val videoResolution: String?,
    val audio: String?,
    val subtitle: String,
    val language: String,
    val bandwidth: String,
    val bitrate: String?,
    val avgBitrate: String,
    val type: String,
    val duration: String,
    val position: String,
    val defaultPosition: String,
    val buffer: String,
    val playbackState: String,
    val decodedFrames: String,
    val droppedFrames: String,
    val playTime: String?,
    val bufferTime: String?,
    val decoder: String?,
    val currentExperimentChoice: String?,
)
