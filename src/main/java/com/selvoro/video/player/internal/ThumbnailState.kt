package com.selvoro.video.player.internal

/**
 * Every variant allows a null thumbUrl, so each case must handle a missing thumbnail.
 */
sealed class ThumbnailState {
    data class OnlineVOD(val thumbUrl: String?) : ThumbnailState()
    data class OfflineVOD(val thumbUrl: String?) : ThumbnailState()
    data class DVR(val thumbUrl: String?) : ThumbnailState()
}
