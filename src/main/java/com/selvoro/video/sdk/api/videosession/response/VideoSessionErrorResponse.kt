package com.selvoro.video.sdk.api.videosession.response

/** The error document of the video-session API: {"code": "..."}. */
internal data class VideoSessionErrorResponse(val code: String?)
