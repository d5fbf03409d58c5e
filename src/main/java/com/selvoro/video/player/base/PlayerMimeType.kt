/*
 * Maps four kinds of source to custom MIME type strings under the vendor tree.
 */
package com.selvoro.video.player.base

enum class PlayerMimeType(val value: String) {
    DRM("application/vnd.globo.drm"),
    VIDEO_ID("application/vnd.globo.videoid"),
    OFFLINE("application/vnd.globo.offline"),
    AUDIO("application/vnd.globo.audio");
}
