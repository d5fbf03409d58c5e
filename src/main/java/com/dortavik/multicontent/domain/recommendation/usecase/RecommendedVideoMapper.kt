/*
 * Converts raw API recommendation entities into domain objects by copying fields across and
 * turning the video duration, given in milliseconds, into a short text label.
 */
package com.dortavik.multicontent.domain.recommendation.usecase

import com.dortavik.multicontent.data.entity.recommendation.ApiRawExperimentalProperties
import com.dortavik.multicontent.data.entity.recommendation.ApiRawRecommendation
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.RecommendedVideo
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object RecommendedVideoMapper {
    /**
     * Reads nested fields directly, and the thumbnail is always taken from the m image size.
     */
    fun make(response: ApiRawRecommendation): RecommendedVideo {
        return RecommendedVideo(
            uniqueIdentifier =  response.id,
            videoId = response.content.video.id,
            thumbnail = response.content.image.sizes.m.url,
            title = response.content.title,
            duration = mapDuration(response.content.video.duration),
            abExperimentalProperties = make(response.experimentProperties),
            url = response.content.url,
            convertUrl = response.content.convertUrl
        )
    }

    fun make(response: ApiRawExperimentalProperties): ABExperimentalProperties {
        return ABExperimentalProperties (
            experiment = response.experiment,
            alternative = response.alternative,
            trackId = response.trackId
        )
    }

    /**
     * Gives total whole minutes when there is at least one, otherwise seconds. For example, 45_000
     * ms gives "45 seg", 90_000 ms gives "1 min", and 3_700_000 ms gives "61 min" because hours
     * are not split out.
     */
    private fun mapDuration(
        durationMs: Long
    ): String {
        val d = durationMs.toDuration(DurationUnit.MILLISECONDS)
        val h = d.inWholeHours
        val m = d.inWholeMinutes.toInt()
        val s = (d.inWholeSeconds % 60).toInt()
        val ms = (d.inWholeNanoseconds % 1_000_000_000).toInt()

        // Leftover seconds are dropped once there is a minute, so 119_000 ms reads "1 min".
        if(m != 0) {
            return "$m min"
        } else {
            return "$s seg"
        }
    }

}
