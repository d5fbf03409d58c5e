/*
 * Sends analytics events for actions on the video page. Each public function passes the URL and
 * title to sendEvent along with its own fixed action name. sendEvent builds a label from the first
 * and last URL path segments, sends it to AnalyticsProvider.trackEvent, and prints it.
 */
package com.selvoro.videocontent.util

import android.net.Uri

import com.dortavik.analytics.AnalyticsProvider

private const val VIDEO_CATEGORY = "pagina-video"

fun sendClickEventVideoStart(url: String?, videoTitle: String?) {
    sendEvent(url, "video-click", videoTitle)
}

fun sendEventVideoStartByAutoPlay(url: String?, videoTitle: String?) {
    sendEvent(url, "video-autoplay", videoTitle)
}

fun sendClickEventShareClick(url: String?, videoTitle: String?) {
    sendEvent(url, "share-click", videoTitle)
}

fun sendClickEventShowDescription(url: String?, videoTitle: String?) {
    sendEvent(url, "description-click", videoTitle)
}

fun sendClickEventBack(url: String?, videoTitle: String?) {
    sendEvent(url, "back", videoTitle)
}

fun sendClickEventSelectOtherVideo(url: String?, videoTitle: String?) {
    sendEvent(url, "select-other-video", videoTitle)
}

private fun sendEvent(url: String?, action: String, videoTitle: String?) {
    AnalyticsProvider.trackEvent(
        "$VIDEO_CATEGORY | ${getThemeScreenNameUrl(url)} |  ${getScreenNameUrl(url)}",
        VIDEO_CATEGORY,
        action,
        videoTitle.orEmpty()
    )

    println("$VIDEO_CATEGORY | ${getThemeScreenNameUrl(url)} |  ${getScreenNameUrl(url)}")
}

private fun getScreenNameUrl(url: String?): String =
    url?.let {
        Uri.parse(it).lastPathSegment.orEmpty()
            .removePrefix("/")
            .removeSuffix("/")
            .removeSuffix(".ghtml")
    } ?: ""

/**
 * The path segments are turned into list text and cut after the first comma. For example, "[news,
 * story.ghtml]" gives "[news," and then "news". With a single segment there is no comma, so only
 * the brackets are stripped.
 */
private fun getThemeScreenNameUrl(url: String?): String {
    return url?.let {
        Uri.parse(it).pathSegments.toString()
            .replaceAfter(",", "")
            .removePrefix("[")
            .removeSuffix("]")
            .removeSuffix(",")
    } ?: ""
}
