/*
 * Function object passing all five video-click arguments to FeedBaseActivity.onVideoClick
 * unchanged and in order, including nulls; only the item id is non-null.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.model.VideoAdData

internal class VideoClick2(private val receiver: FeedBaseActivity) : Function5<String, String?, String?, VideoAdData?, String?, Unit> {
    override operator fun invoke(videoItemId: String, videoUrl: String?, videoTitle: String?, adDataVideo: VideoAdData?, pathOrigin: String?) = receiver.onVideoClick(videoItemId, videoUrl, videoTitle, adDataVideo, pathOrigin)
}
