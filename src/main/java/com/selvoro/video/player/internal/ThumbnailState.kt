/*
 * Distinguishes online VOD, offline VOD and DVR thumbnails, each with a nullable thumbnail URL.
 */
package com.selvoro.video.player.internal

sealed class ThumbnailState {
    data class OnlineVodThumbnail(val thumbUrl: String?) : ThumbnailState()
    data class OfflineVodThumbnail(val thumbUrl: String?) : ThumbnailState()
    data class DvrThumbnail(val thumbUrl: String?) : ThumbnailState()
}
