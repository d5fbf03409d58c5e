/*
 * Bridge object exposed to the WebView's JavaScript. Each annotated method takes a result or error
 * string from the page and passes it unchanged to the matching handler on VegasServiceImpl, which
 * then resumes or fails the waiting coroutine.
 */
package com.selvoro.poll.data.remote

import android.webkit.JavascriptInterface

class VegasJavaScriptInterface(
    private val vegasService: VegasServiceImpl,
) {
    @JavascriptInterface
    fun handleBeginVoteResponse(response: String) {
        vegasService.handleBeginVoteResponse(response)
    }

    @JavascriptInterface
    fun handleBeginVoteError(error: String) {
        vegasService.handleBeginVoteError(error)
    }

    @JavascriptInterface
    fun handleCommitVoteResponse(response: String) {
        vegasService.handleCommitVoteResponse(response)
    }

    @JavascriptInterface
    fun handleCommitVoteError(error: String) {
        vegasService.handleCommitVoteError(error)
    }

    @JavascriptInterface
    fun handleLoadVegasResponse() {
        vegasService.handleLoadVegasResponse()
    }

    @JavascriptInterface
    fun handleLoadVegasError(error: String) {
        vegasService.handleLoadVegasError(error)
    }
}
