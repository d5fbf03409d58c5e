package com.selvoro.video.player.internal

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource

/**
 * Adaptive track selection that never picks a track above the cap in [BitrateHolder] (set by the
 * bitrate-cap plugin); tracks over the cap are left out of each adaptive group.
 */
internal object BitrateLimitedTrackSelection {
    class Factory(private val bitrateHolder: BitrateHolder) : ExoTrackSelection.Factory {
        private val adaptive = AdaptiveTrackSelection.Factory()

        override fun createTrackSelections(
            definitions: Array<out ExoTrackSelection.Definition?>,
            bandwidthMeter: BandwidthMeter,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline,
        ): Array<ExoTrackSelection?> {
            val capped = definitions.map { definition ->
                definition ?: return@map null
                val allowed = definition.tracks.filter { index ->
                    val bitrate = definition.group.getFormat(index).bitrate
                    bitrate <= 0 || bitrate <= bitrateHolder.bitrate
                }.toIntArray()
                ExoTrackSelection.Definition(definition.group, allowed.takeIf { it.isNotEmpty() } ?: definition.tracks, definition.type)
            }.toTypedArray()
            return adaptive.createTrackSelections(capped, bandwidthMeter, mediaPeriodId, timeline)
        }
    }
}
