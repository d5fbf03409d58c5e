/*
 * Names option keys as plain strings with no namespace prefix, mostly in camel case, such as
 * VIDEO_ID mapping to "videoId".
 */
package com.selvoro.video.player.base

/**
 * Internal options
 *
 * @property value unique identifier for the option
 */
enum class InternalOption(val value: String) {
    MEDIA_TYPE("mediaType"),
    VIDEO_CONTENT_RATING("contentRating"),
    VIDEO_SELF_RATED("selfRated"),
    VIDEO_CONTENT_RATING_CRITERIA("contentRatingCriteria"),
    VIDEO_ID("videoId"),
    VIDEO_DURATION("duration"),
    VIDEO_CATEGORY("category"),
    VIDEO_IS_SUBSCRIBER_ONLY("subscriberOnly"),
    VIDEO_CHANNEL("channel"),
    VIDEO_CREATED_AT_DATE("createdAt"),
    VIDEO_EXHIBITED_AT_DATE("exhibitedAt"),
    VIDEO_KIND("kind"),
    VIDEO_IS_ARCHIVED("archived"),
    VIDEO_CHANNEL_ID("channelId"),
    VIDEO_PROGRAM_ID("programId"),
    VIDEO_SERVICE_ID("serviceId"),
    VIDEO_LANGUAGES("languages"),
    DAI_ANDY_VIDEO_STREAM_PLAYER("daiAndyVideoStreamPlayer"),
    DAI_AD_DISPLAY_CONTAINER("daiAdDisplayContainer"),
    /**
     * This is the one entry whose value is not camel case: it repeats the entry name itself in
     * upper snake case.
     */
    VIDEO_SESSION_ID("VIDEO_SESSION_ID"),
    DAI_ADS_LOADER("daiAdsLoader"),
    ACCESSIBILITY_ENABLED("accessibilityEnabled"),
    CURRENT_ACTIVITY_CLASS("currentActivityClass"),
    FALLBACK_RESOURCES("fallbackResources"),
    AD_TAG_URL("adTagUrl"),
    /**
     * The value is the plural "resourcesRenewed", so any code matching by string must use that
     * spelling.
     */
    RESOURCE_RENEWED("resourcesRenewed"),
    THUMB_URL("thumbUrl"),
    PICTURE_IN_PICTURE("isInPictureInPictureMode"),
    RESTORE_LIVE_POSITION("restoreLivePosition")
}
