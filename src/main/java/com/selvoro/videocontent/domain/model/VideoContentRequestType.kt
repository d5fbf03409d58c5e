/*
 * Says whether a video content request is made by URL or by ID.
 */
package com.selvoro.videocontent.domain.model

internal enum class VideoContentRequestType {
    URL, ID
}
