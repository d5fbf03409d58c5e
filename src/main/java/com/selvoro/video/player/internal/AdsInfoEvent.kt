package com.selvoro.video.player.internal

/**
 * Horizon metrics event for one loaded ad of a video session: the ad's AdsInfo with the session
 * it played in. type carries the event name and name the schema version, as in the other schemas.
 */
internal class AdsInfoEvent(
    private val videoSessionId: String,
    private val adsInfo: AdsInfo
) : MetricsEvent {
    override val type = "player-ads-info"
    override val name = "1.0"
    override val params: Map<String, Any?>
        get() = with(adsInfo) {
            mapOf(
                "videoSessionId" to videoSessionId,
                "adId" to id,
                "linear" to isLinear,
                "position" to position,
                "skippable" to isSkippable,
                "duration" to duration,
                "timeOffset" to timeOffset,
                "adUnit" to unit,
                "accountId" to accountId,
                "cmsId" to cmsId,
                "customData" to customData
            )
        }
}
