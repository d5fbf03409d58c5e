package com.selvoro.video.player.internal

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter

/**
 * Adaptive track selection that never picks a track above the cap in [BitrateHolder] (set by the
 * bitrate-cap plugin); tracks over the cap are left out of each adaptive group.
 */
internal object BitrateLimitedTrackSelection {
    class Factory(private val bitrateHolder: BitrateHolder) : ExoTrackSelection.Factory {
        private val adaptive = AdaptiveTrackSelection.Factory()

        @Suppress("UNCHECKED_CAST")
        override fun createTrackSelections(
            definitions: Array<ExoTrackSelection.Definition>,
            bandwidthMeter: BandwidthMeter,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline,
        ): Array<ExoTrackSelection> {
            // Entries may be null (renderers with nothing to select).
            val capped = arrayOfNulls<ExoTrackSelection.Definition>(definitions.size)
            definitions.forEachIndexed { i, entry ->
                val definition = entry as ExoTrackSelection.Definition? ?: return@forEachIndexed
                val allowed = definition.tracks.filter { index ->
                    val bitrate = definition.group.getFormat(index).bitrate
                    bitrate <= 0 || bitrate <= bitrateHolder.bitrate
                }.toIntArray()
                capped[i] = ExoTrackSelection.Definition(definition.group, allowed.takeIf { it.isNotEmpty() } ?: definition.tracks, definition.type)
            }
            return adaptive.createTrackSelections(capped as Array<ExoTrackSelection.Definition>, bandwidthMeter, mediaPeriodId, timeline)
        }
    }
}
