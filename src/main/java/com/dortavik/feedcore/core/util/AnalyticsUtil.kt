/*
 * Reports a click on a feed post to the analytics provider. sendClickEventFeedPost chooses the
 * action (video or post) and, for non-video posts, builds a pipe-separated label. It passes both
 * to sendEvent with a screen name taken from the post URL. feedType is public and mutable, and
 * prefixes every screen name sent.
 */
package com.dortavik.feedcore.core.util

import android.net.Uri
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupadorItem

class AnalyticsUtil {

    var feedType = "feed"

    companion object {
        const val FEED_CATEGORY = "feed"
        const val FEED_LABEL_STANDARD = "post-%1s | %2s | %3s | %4s"
    }

    fun sendClickEventFeedPost(post : Post, position: Int) {
        // A post counts as a video only when it has a video object with a non-null id; such clicks
        // are sent with an empty label.
        if (post.video != null && post.video?.id != null) {
            sendEvent(getScreenNameUrl(post), "video")
        } else {
            // Grouped items have their type overwritten on the post object itself, so the change
            // outlasts this call.
            if( post is PostAgrupadorItem) {
                post.type = "post-agrupador-materia"
            }
            // Placeholders are replaced as plain text, not formatted: type post-materia, no
            // section, a regular item and position 3 give post-materia | N/A | regularItem | 3.
            var label = FEED_LABEL_STANDARD.replace("%1s", getPostType(post.type))
                    .replace("%2s", post.section ?: "N/A")
                    .replace("%3s", getPostTypeRegularOrSpecial(post))
                    .replace("%4s", position.toString())
            sendEvent(getScreenNameUrl(post), "post", label)
        }
    }

    private fun getPostTypeRegularOrSpecial(post: Post): String {
        return if(post.regularItem) "regularItem" else "specialItem"
    }

    private fun getScreenNameUrl(post: Post): String {
        val urlStr = post.url ?: return ""
        val url = Uri.parse(urlStr)
        // Removes the last path segment and the edge slashes, so path /a/b/c becomes a/b; a
        // missing URL or path gives an empty string.
        return url.path?.replace(url.lastPathSegment.toString(), "")?.removePrefix("/")?.removeSuffix("/") ?: ""
    }

    private fun sendEvent(screenName: String, action: String, label: String = "") {
        // The action arrives as post or video and is sent as post-click or video-click.
        AnalyticsProvider.trackEvent("$feedType | $screenName", FEED_CATEGORY, "$action-click", label)
    }

    private fun getPostType(type: String?): String = type?.replace("post-", "") ?: ""
}
