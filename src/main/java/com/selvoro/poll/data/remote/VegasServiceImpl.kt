/*
 * Drives a hidden WebView that hosts a script page from an asset and turns the page's asynchronous
 * callbacks into suspend functions. Each public call stores a one-shot callback and then evaluates
 * a JavaScript function in the page. The page answers through AndroidInterface, and the matching
 * handler parses the JSON with Moshi and calls the stored callback to resume or fail the
 * coroutine. A load requested before the page finishes is held in pendingLoadScript and run from
 * onPageFinished. Only one callback of each kind is kept, so a new call of the same kind replaces
 * the earlier one.
 */
package com.selvoro.poll.data.remote

import android.content.Context
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.readTextFromAsset
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The script URL is picked from PollSDK.environment and written into the asset HTML.
 */
private const val QA_VEGAS_LOAD_URL = "https://qa.polls.example/vegas/v2/api.js"
private const val PROD_VEGAS_LOAD_URL = "https://polls.example/vegas/v2/api.js"
/**
 * Placeholder text in vegas.html that is replaced with the environment's script URL.
 */
private const val VEGAS_URL = "VEGAS_BASE_URL"

class VegasServiceImpl(
    context: Context,
) : VegasService {
    /**
     * The WebView is created in the constructor, and its methods must be called on the thread that
     * created it.
     */
    private val webView = WebView(context)
    /**
     * Set by beginVote. Handlers call it either with a result and a null error, or with null and
     * an error message.
     */
    private var beginCallback: ((VoteBeginResult?, String?) -> Unit)? = null
    private var commitCallback: ((VoteCommitResult?, String?) -> Unit)? = null
    private var loadVegasCallback: ((Boolean, String?) -> Unit)? = null
    /**
     * Set to true in onPageFinished. loadVegas checks it to decide whether to run its script now
     * or defer it.
     */
    private var pageLoaded = false
    /**
     * Holds at most one deferred loadVegas script. A second call made before the page loads
     * overwrites the first.
     */
    private var pendingLoadScript: String? = null

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient =
            object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): WebResourceResponse? {
                    // Only logs the request. Returning super's value lets the WebView load it
                    // normally.
                    Log.d("WebViewRequest", "Intercepted URL: ${request?.url}")
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    // pageLoaded is set before the flush so that later loadVegas calls evaluate
                    // their script directly. Clearing pendingLoadScript stops the same script from
                    // running again on a later page finish.
                    pageLoaded = true
                    pendingLoadScript?.let { view?.evaluateJavascript(it, null) }
                    pendingLoadScript = null
                }
            }
        // Exposes the bridge to page script as the global object AndroidInterface.
        webView.addJavascriptInterface(VegasJavaScriptInterface(this), "AndroidInterface")

        val vegasUrl =
            when (PollSDK.environment) {
                PollEnvironment.QA -> QA_VEGAS_LOAD_URL
                PollEnvironment.PROD -> PROD_VEGAS_LOAD_URL
                else -> ""
            }

        // readTextFromAsset can return null, which becomes empty content through orEmpty below.
        val vegasHtmlScript =
            "vegas.html".readTextFromAsset(context)?.replace(
                VEGAS_URL,
                vegasUrl,
            )

        // With the script URL as base URL, the page's relative URLs resolve against it and the
        // page takes on that URL's origin.
        webView.loadDataWithBaseURL(
            vegasUrl,
            vegasHtmlScript.orEmpty(),
            "",
            "",
            "",
        )
    }

    /**
     * Suspends until the page reports the load outcome. A failure throws RuntimeException("Error
     * loading Vegas").
     */
    override suspend fun loadVegas(pollID: String): Boolean {
        return suspendCoroutine { continuation ->
            loadVegasCallback = { success, error ->
                if (success) {
                    continuation.resume(true)
                } else {
                    continuation.resumeWithException(
                        java.lang.RuntimeException("Error loading Vegas"),
                    )
                }
            }

            // JSONObject.quote gives an escaped double-quoted literal that is also valid
            // JavaScript. For example, the ID a"b becomes "a\"b".
            val script = "loadVegas(${JSONObject.quote(pollID)})"
            if (pageLoaded) {
                webView.evaluateJavascript(script, null)
            } else {
                pendingLoadScript = script
            }
        }
    }

    /**
     * Only body.authorizationToken reaches the page. The callback resumes with the parsed result,
     * or throws a RuntimeException with the error text.
     */
    override suspend fun beginVote(
        origin: String,
        body: BeginVoteRequest,
    ): VoteBeginResult =
        suspendCoroutine { continuation ->
            beginCallback = { result, error ->
                result?.let { continuation.resume(it) }
                    ?: continuation.resumeWithException(RuntimeException("$error"))
            }
            webView.evaluateJavascript("beginVote(${JSONObject.quote(body.authorizationToken)})", null)
        }

    override suspend fun commitVote(
        pollID: String,
        optionID: String,
        idToken: String,
        captchaToken: String,
        origin: String,
        body: VoteBeginResult,
    ): VoteCommitResult {
        return suspendCoroutine { continuation ->
            commitCallback = { result, error ->
                result?.let { continuation.resume(it) }
                    ?: continuation.resumeWithException(RuntimeException("$error"))
            }
            // Serializes the begin result back to JSON so the page receives it as a single string
            // argument.
            val jsonData =
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(VoteBeginResult::class.java)
                    .toJson(body)
            // Arguments are passed as quoted JS string literals so their content cannot break out of the call
            webView.evaluateJavascript(
                "commitVote(${JSONObject.quote(pollID)},${JSONObject.quote(optionID)},${JSONObject.quote(idToken)}," +
                    "${JSONObject.quote(jsonData)}, ${JSONObject.quote(captchaToken)})",
                null,
            )
        }
    }

    /**
     * Called through the bridge. A parse exception is reported as an error using its message. If
     * fromJson returns null, for example for the response text null, the callback gets (null,
     * null) and beginVote fails with the message "null".
     */
    fun handleBeginVoteResponse(response: String) {
        val result =
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(VoteBeginResult::class.java)
                    .fromJson(response)
            } catch (e: Exception) {
                beginCallback?.invoke(null, e.message)
                return
            }

        beginCallback?.invoke(result, null)
    }

    /**
     * Passes the page's error text straight through to the pending beginVote.
     */
    fun handleBeginVoteError(error: String) {
        beginCallback?.invoke(null, error)
    }

    /**
     * Uses the same parsing and failure path as handleBeginVoteResponse, but for VoteCommitResult
     * and commitCallback.
     */
    fun handleCommitVoteResponse(response: String) {
        val result =
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(VoteCommitResult::class.java)
                    .fromJson(response)
            } catch (e: Exception) {
                commitCallback?.invoke(null, e.message)
                return
            }

        commitCallback?.invoke(result, null)
    }

    fun handleCommitVoteError(error: String) {
        commitCallback?.invoke(null, error)
    }

    /**
     * The page sends no payload on success. Calling this resumes loadVegas with true.
     */
    fun handleLoadVegasResponse() {
        loadVegasCallback?.invoke(true, null)
    }

    /**
     * loadVegas throws a fixed message and does not use this error text.
     */
    fun handleLoadVegasError(error: String) {
        loadVegasCallback?.invoke(false, error)
    }
}
