package stubserver.parts

import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import java.net.URL
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import kotlin.concurrent.thread

/**
 * Stand-in for the vote page (the asset vegas.html with the remote vegas/v2/api.js) in the Robolectric host,
 * whose WebView runs no JavaScript: a WebView shadow that answers the page's three calls the way the page's
 * script does. loadVegas(pollId) loads the vote script from the page's base URL; beginVote(token) and
 * commitVote(pollId, optionId, token, begin, captchaToken) post the vote steps to the server the script comes
 * from; each answer goes back through the page's AndroidInterface, from a background thread as a bridge call
 * does. A page that does not define the called function gets nothing. Use with
 * `@Config(shadows = [PollVotePageWebView::class])`.
 */
@Implements(WebView::class)
class PollVotePageWebView : ShadowWebView() {
    @Volatile private var pollId: String = ""

    /** As on a phone, the page finishes loading later, on the main thread (onPageStarted, onPageFinished). */
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    @Implementation
    override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        val call = Regex("^\\s*(\\w+)\\((.*)\\)\\s*;?\\s*$", RegexOption.DOT_MATCHES_ALL).find(script ?: return) ?: return
        val name = call.groupValues[1]
        val page = lastLoadDataWithBaseURL ?: return
        if (!page.data.orEmpty().contains("function $name(")) return
        val bridge = getJavascriptInterface("AndroidInterface") ?: return
        val args = JSONArray("[" + call.groupValues[2] + "]")
        val scriptUrl = page.baseUrl.orEmpty()
        thread(name = "vote-page") {
            when (name) {
                "loadVegas" -> {
                    pollId = args.getString(0)
                    val (status, _) = request(scriptUrl, null)
                    if (status == 200) bridge.call("handleLoadVegasResponse") else bridge.call("handleLoadVegasError", "load")
                }
                "beginVote" -> answer(bridge, "Begin", post("vote/$pollId/begin", scriptUrl, mapOf("authorizationToken" to args.getString(0))))
                "commitVote" -> {
                    val begin = JSONObject(args.getString(3))
                    answer(bridge, "Commit", post("vote/${args.getString(0)}/commit", scriptUrl, mapOf(
                        "authorizationToken" to args.getString(2), "voterId" to begin.optString("voterId"),
                        "session" to begin.optString("session"), "captchaToken" to args.getString(4),
                        "nonce" to "0", "flags" to "0", "optionId" to args.getString(1))))
                }
            }
        }
    }

    private fun answer(bridge: Any, step: String, response: Pair<Int, String>) {
        val (status, body) = response
        if (status in 200..299) {
            bridge.call("handle${step}VoteResponse", body)
        } else {
            bridge.call("handle${step}VoteError", runCatching { JSONObject(body).optString("code") }.getOrNull()?.ifEmpty { null } ?: status.toString())
        }
    }

    private fun post(path: String, scriptUrl: String, fields: Map<String, String>): Pair<Int, String> =
        request(URL(URL(scriptUrl), "/$path").toString(), FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build())

    private fun request(url: String, form: FormBody?): Pair<Int, String> = try {
        val request = Request.Builder().url(url).apply { if (form != null) post(form) }.build()
        client.newCall(request).execute().use { it.code to it.body?.string().orEmpty() }
    } catch (e: Exception) {
        0 to ""
    }

    private companion object {
        val client: OkHttpClient by lazy { OkHttpClient() }
    }

    private fun Any.call(method: String, vararg args: String) {
        val target = javaClass.methods.first {
            it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        target.invoke(this, *args)
    }
}
