/*
 * Fetches a video session from the backend. getVideoSession builds a POST to the v4 video-session
 * path with optional auth, user-agent and session headers and a JSON body, then waits for it
 * through a cancellable coroutine bridge. It maps transport failures, non-success statuses,
 * unparsable bodies and parsed responses to IVideoSessionApi.Result. The raw body, or null on
 * transport failure, is passed to rawResponseCallback before any status handling.
 */
package com.selvoro.video.sdk.api.videosession

import com.selvoro.video.sdk.api.videosession.request.VideoSessionRequest
import com.selvoro.video.sdk.exception.ConnectionException
import com.selvoro.video.sdk.exception.getVideoLoadingException
import com.selvoro.video.sdk.model.ExtraData
import com.selvoro.video.sdk.service.params.ContentProtection
import com.selvoro.video.sdk.service.params.Location
import com.selvoro.video.sdk.service.params.PlayerType
import com.selvoro.video.sdk.service.params.Quality
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class OkHttpVideoSessionApi(
    private val okHttpClient: OkHttpClient,
    private val baseURL: String,
    private val userAgent: String
) : IVideoSessionApi {

    override suspend fun getVideoSession(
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
    ): IVideoSessionApi.Result {
        // Assigned only inside the try, so any exception while building the request or waiting for
        // it returns early from the catch.
        val response: Response
        try {
            val requestBuilder = Request.Builder()
                .url("$baseURL/v4/video-session")
                .headerOpt("Authorization", token?.run { "Bearer $token" })
                .headerOpt("User-agent", userAgent)
                .headerOpt("X-Session-ID", lastSessionId)
            // The numeric id and the coordinates are sent as strings; a null location leaves both
            // coordinates null.
            val videoSessionRequest = VideoSessionRequest(
                videoId.toString(),
                playerType.value,
                playerVersion,
                quality.value,
                contentProtection.value,
                timezoneOffset,
                timestamp,
                location?.latitude?.toString(),
                location?.longitude?.toString(),
                videoSessionId,
                deviceId
            )
            requestBuilder.post(
                with(JSONHelper) { videoSessionRequest.toJSON() }.toRequestBody(jsonMediaType)
            )
            // Suspends until OkHttp delivers the response; cancelling the calling coroutine is
            // handed on to the call through await.
            response = okHttpClient.newCall(requestBuilder.build()).await()
        } catch (e: Exception) {
            // Null tells the callback that no response body exists.
            rawResponseCallback(null)
            // The app version is null here because no response headers were received.
            return IVideoSessionApi.Result.Error(
                ConnectionException(),
                ExtraData(e.toString()),
                null
            )
        }

        // A missing body becomes an empty string, so the callback and the parsers always get
        // non-null text.
        val responseBody = response.body?.string().orEmpty()
        val appVersion = response.headers["X-App-Version"]
        rawResponseCallback(responseBody)

        // isSuccessful means a status in 200..299; other statuses try to parse an error body, and
        // a parse failure yields null, so getVideoLoadingException then gets only the HTTP status.
        if (!response.isSuccessful) {
            val errorResponse = runCatching { with(JSONHelper) { responseBody.toVideoSessionErrorResponse() } }.getOrNull()
            return IVideoSessionApi.Result.Error(
                getVideoLoadingException(errorResponse?.code, response.code),
                ExtraData(responseBody),
                appVersion
            )
        }

        // A 2xx body that fails to parse becomes an error with no server error code, only the HTTP
        // status.
        val videoSessionResponse = try {
            with(JSONHelper) { responseBody.toVideoSessionResponse() }
        } catch (e: Exception) {
            return IVideoSessionApi.Result.Error(
                getVideoLoadingException(null, response.code),
                ExtraData(responseBody),
                appVersion
            )
        }
        return IVideoSessionApi.Result.Success(videoSessionResponse, appVersion)
    }

    /**
     * Optionally puts a header with [key] if [value] is not null. Allows chaining.
     */
    private fun Request.Builder.headerOpt(key: String, value: Any?) = also {
        // addHeader appends, so a repeated key adds another header line instead of replacing the
        // first.
        value?.let { addHeader(key, it.toString()) }
    }

    /**
     * Bridges OkHttp's asynchronous enqueue to a suspend function; ContinuationCallback gets both
     * the call and the continuation and is also registered as the cancellation handler.
     */
    private suspend fun Call.await(): Response =
        suspendCancellableCoroutine { cont ->
            val callback = ContinuationCallback(this, cont)
            // Enqueued through the Firebase Performance wrapper so the request is recorded by its
            // network monitoring.
            FirebasePerfOkHttpClient.enqueue(this, callback)
            // Hand cancellation of the coroutine to the callback
            cont.invokeOnCancellation(callback)
        }

    companion object {
        /**
         * Parsed once and shared by every request this class builds.
         */
        private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    }
}
