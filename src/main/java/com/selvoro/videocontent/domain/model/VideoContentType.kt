/*
 * Tells playlist content apart from a single video.
 */
package com.selvoro.videocontent.domain.model

internal enum class VideoContentType {
    PLAYLIST, VIDEO
}
