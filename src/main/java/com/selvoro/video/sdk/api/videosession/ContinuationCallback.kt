/*
 * Bridges an OkHttp callback to a cancellable coroutine. As a Callback it resumes the continuation
 * with the response or the failure, and when invoked as a cancellation handler it cancels the
 * call.
 */
package com.selvoro.video.sdk.api.videosession

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a coroutine with an OkHttp call's answer; cancelling the coroutine cancels the call. */
internal class ContinuationCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {
    override fun onResponse(call: Call, response: Response) = continuation.resume(response)

    override fun onFailure(call: Call, e: IOException) {
        // A failure caused by a cancelled call is not resumed, since the coroutine was already
        // cancelled.
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }

    override fun invoke(cause: Throwable?) {
        runCatching { call.cancel() }
    }
}
