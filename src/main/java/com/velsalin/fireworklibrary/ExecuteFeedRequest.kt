/*
 * Builds the request through the repository and runs it on the shared feed client with Firebase
 * Performance tracing. The repository then parses the body, or gets null when the HTTP status is
 * not successful.
 */
package com.velsalin.fireworklibrary

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.velsalin.fireworklibrary.models.FeedResult

/**
 * Function to create and execute a graphQL feed request
 */
internal suspend fun executeFeedRequest(repository: FeedRepository, body: String): FeedResult {
    val request = repository.buildRequest(body)
    val response = FirebasePerfOkHttpClient.execute(FwSDK.feedClient.newCall(request))
    return if (!response.isSuccessful) {
        // The body is never read on this path, so the response is closed here.
        response.close()
        repository.parseResponse(null)
    } else {
        val jsonString = response.body?.string()
        repository.parseResponse(jsonString)
    }
}
