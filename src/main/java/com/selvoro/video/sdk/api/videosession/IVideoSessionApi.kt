/*
 * Declares the suspend call that fetches a video session and returns its outcome as a sealed
 * Result, which is either a Success or an Error.
 */
package com.selvoro.video.sdk.api.videosession

import com.selvoro.video.sdk.api.videosession.response.VideoSessionResponse
import com.selvoro.video.sdk.exception.VideoLoadingException
import com.selvoro.video.sdk.model.ExtraData
import com.selvoro.video.sdk.service.params.ContentProtection
import com.selvoro.video.sdk.service.params.Location
import com.selvoro.video.sdk.service.params.PlayerType
import com.selvoro.video.sdk.service.params.Quality

internal interface IVideoSessionApi {
    suspend fun getVideoSession(
        videoId: Long,
        playerType: PlayerType,
        playerVersion: String,
        quality: Quality,
        contentProtection: ContentProtection,
        timezoneOffset: String,
        timestamp: Long,
        location: Location?,
        token: String?,
        videoSessionId: String?,
        deviceId: String?,
        lastSessionId: String?,
        rawResponseCallback: (String?) -> Unit,
        fallbackUsedCallback: () -> Unit
    ): Result

    /**
     * Each subclass overrides playbackVersion, so a caller can read it from any Result without
     * checking which case it holds. Both cases default it to null.
     */
    sealed class Result(open val playbackVersion: String?) {
        data class Success(
            val videoSessionResponse: VideoSessionResponse,
            override val playbackVersion: String? = null
        ) : Result(playbackVersion)

        /**
         * extraData defaults to an empty ExtraData, so an Error can be built from its exception
         * alone.
         */
        data class Error(
            val exception: VideoLoadingException,
            val extraData: ExtraData = ExtraData(),
            override val playbackVersion: String? = null
        ) : Result(playbackVersion)
    }
}
