/*
 * Sends feed-home analytics events for Dropz widgets. Impressions, script-load errors and video
 * clicks all go through trackDropzEvent, which builds the action from the category, the widget
 * name and its position. Only the label differs between the three events.
 */
package com.selvoro.appsplatform.analytics

import com.dortavik.analytics.AnalyticsProvider

object DropzAnalytics {
    private const val category = "feed_home"
    private const val IMPRESSION_LABEL = "impressao"
    private const val ERROR_LABEL = "error_to_load_fwn_script"
    private const val CLICK_LABEL = "video_curto.%s.%s.%d"
    private const val ACTION_FORMAT = "%s.%s.%d"

    private fun replaceSpaces(spacedString: String): String {
        return spacedString.replace(" ", "_")
    }

    fun trackDropzImpression(dropzName: String, dropzPosition: Int) {
        trackDropzEvent(dropzName, dropzPosition, IMPRESSION_LABEL)
    }

    fun trackDropzError(dropzName: String, dropzPosition: Int) {
        trackDropzEvent(dropzName, dropzPosition, ERROR_LABEL)
    }

    fun trackDropzClick(dropzName: String, dropzPosition: Int, videoName: String, videoId: String, videoPosition: Int) {
        // Spaces in the video name become underscores. For example, ("My video", "abc", 3) gives
        // the label "video_curto.My_video.abc.3".
        val label = CLICK_LABEL.format(replaceSpaces(videoName), videoId, videoPosition)
        trackDropzEvent(dropzName, dropzPosition, label)
    }

    private fun trackDropzEvent(dropzName: String, dropzPosition: Int, label: String) {
        // The widget name "Top Picks" at position 2 gives the action "feed_home.Top_Picks.2". The
        // category is passed as both the category and the screen name.
        val action = ACTION_FORMAT.format(category, replaceSpaces(dropzName), dropzPosition)
        AnalyticsProvider.trackEvent(category = category, screenName = category, action = action, label = label)
    }
}
