/*
 * Shows an embedded social post in a WebView. bind builds a small HTML page that holds the
 * platform's script and a placeholder carrying the post url, then loads it into the holder's
 * WebView. The holder remembers the last post it loaded, so binding the same post again skips the
 * reload.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.FacebookPost
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class FacebookWebViewBinder : BaseDraftBlockBinder<FacebookPost, FacebookWebViewBinder.WebViewViewHolder>() {

    override fun bind(item: FacebookPost, holder: WebViewViewHolder) {
        // The new item is compared by equals with the post last loaded here; an equal post keeps
        // the page already in the WebView.
        if (holder.facebookPost != item) {
            holder.facebookPost = item

            // The url is HTML-escaped so quotes or ampersands in it cannot close the data-href
            // attribute early.
            val data = """
                <html><body>
                  <script async defer src="https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v3.2"></script>  
                  <div class="fb-post" 
                      data-href="${TextUtils.htmlEncode(item.data.url)}">
                  </div>
                </body></html>
            """.trimIndent()
            holder.webView.loadDataWithBaseURL("https://www.facebook.com/", data, "text/html; charset=utf-8", "utf-8", "")
        }
    }

    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_web_view, parent, false)
        return WebViewViewHolder(view)
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {
        val webView = rootView.findViewById<WebView>(R.id.itemWebView)!!
        var facebookPost: FacebookPost? = null

        init {
            // Script and DOM storage are switched on once per holder, because the placeholder div
            // is empty and only the loaded script fills it.
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
