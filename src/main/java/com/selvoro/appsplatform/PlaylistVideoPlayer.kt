/*
 * Adapts the playlist's play callback to the fragment, passing the video id, URL and commercial
 * properties unchanged to onPlayVideo.
 */
package com.selvoro.appsplatform

import com.dortavik.multicontent.data.entity.ApiRawPostCommercial

class PlaylistVideoPlayer(private val fragment: MulticontentFragment) : Function3<Long, String, ApiRawPostCommercial, Unit> {
  override fun invoke(videoId: Long, videoUrl: String, commercialProperties: ApiRawPostCommercial) {
    fragment.onPlayVideo(videoId, videoUrl, commercialProperties)
  }
}
