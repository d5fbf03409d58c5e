package com.selvoro.video.player.internal

/**
 * A suspending call, so callers need a coroutine. It returns nothing, so outcomes are not reported
 * back.
 */
internal interface NetworkRequester {
    /**
     * Sends a request.
     *
     * @param cookies A [String] containing the cookies sent with the request.
     * @param params Payload [Map] to be sent during the request.
     * @param requestType A [String] for identifying the Type of the Request which will be performed
     */
    suspend fun sendRequest(cookies: String?, params: Map<String, *>, requestType: String)
}
