package com.selvoro.poll.ui.components

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.selvoro.poll.extension.openAssetToString

@Composable
fun GloboCaptchaComponent(
    modifier: Modifier = Modifier,
    baseUrl: String = "https://captcha.example/votacao",
    onSuccess: (String) -> Unit = {},
    onFailure: (String) -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Tapping the dimmed backdrop cancels.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = .5f))
            .clickable { onCancel() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // baseUrl becomes the page's origin, so relative URLs in the asset HTML resolve against
        // it.
        HtmlLoaderWebView(
            fileName = "globocaptcha.html",
            baseUrl = baseUrl,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }
}

@Composable
private fun HtmlLoaderWebView(
    modifier: Modifier = Modifier,
    fileName: String,
    baseUrl: String,
    onSuccess: (String) -> Unit = {},
    onFailure: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val globoCaptcha = context.assets.openAssetToString(fileName)
    // The bridge calls the callbacks of the latest composition.
    val currentOnSuccess by rememberUpdatedState(onSuccess)
    val currentOnFailure by rememberUpdatedState(onFailure)

    // The "Android" bridge is added and the page loaded once, when the WebView is made, so a
    // recomposition keeps the user's progress. The bridge is added before the load because added
    // objects only become visible to scripts on the next page load.
    AndroidView(
        factory = {
            WebView(it).apply {
                // Needed so the captcha page's script can run and reach the bridge.
                settings.javaScriptEnabled = true
                // Bridge exposed to the page's script as "Android"
                addJavascriptInterface(
                    object {
                        // Only @JavascriptInterface methods can be called from the page. The bridge
                        // calls them on a WebView background thread, so onSuccess runs off the main
                        // thread.
                        @JavascriptInterface
                        fun onCaptchaComplete(result: String) {
                            currentOnSuccess(result)
                        }

                        @JavascriptInterface
                        fun onFailure(result: String) {
                            currentOnFailure(result)
                        }
                    }, "Android"
                )
                loadDataWithBaseURL(baseUrl, globoCaptcha, "text/html", "UTF-8", null)
            }
        },
        modifier = modifier
            .wrapContentSize()
            .padding(20.dp)
            .clip(RoundedCornerShape(12.dp))
    )
}
