/*
 * Lists the keys for extra error information with their string forms; the video session id is the
 * only key.
 */
package com.selvoro.video.player.base

enum class ErrorInfoData(val value: String) {
    VIDEO_SESSION_ID("video_session_id")
}
