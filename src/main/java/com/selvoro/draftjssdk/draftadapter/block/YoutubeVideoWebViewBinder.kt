/*
 * Renders a YoutubeVideo block by loading a small HTML page with a YouTube embed iframe into a
 * WebView. createHolder inflates the item layout and builds the holder. The holder's init turns on
 * JavaScript, DOM storage and a WebChromeClient once per holder, and bind then sizes the WebView
 * and loads the page. The holder remembers the last bound item, so rebinding an equal item loads
 * nothing.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.app.Activity
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.YoutubeVideo
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class YoutubeVideoWebViewBinder : BaseDraftBlockBinder<YoutubeVideo, YoutubeVideoWebViewBinder.WebViewViewHolder>() {

    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        return WebViewViewHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_youtube_video_web_view, parent, false)
        )
    }

    override fun bind(item: YoutubeVideo, holder: WebViewViewHolder) {
        // Skips the whole reload when the holder already shows an item equal to this one, so a
        // rebind does not reload the page and reset the player.
        if (holder.youtubeVideo != item) {
            val displayMetrics = DisplayMetrics()
            (holder.rootView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Height of a 16:9 frame at full display width: a 1080-pixel-wide display gives 1080 /
            // 16 * 9 = 607.5, which is truncated to 607 when applied below.
            val screenHeight = displayMetrics.widthPixels / 16f * 9f

            holder.youtubeVideo = item

            // Percent-encodes the id so that it cannot break out of the embed URL or the src
            // attribute.
            val videoId = Uri.encode(item.data.videoId)
            val htmlSnippet = """
                <html>
                 <head><style>body {margin: 0;} .video-container { padding-bottom: 50%; position: relative; height: 0; padding-left: 0; padding-right: 0; margin: 0; overflow: hidden; } .video-container iframe { padding: 0; margin: 0; position: absolute; top:0; left: 0; width: 100%; height: 100%; }</style></head> 
                <body>
                <div class="video-container"><iframe id="ytplayer" type="text/html" src="https://www.youtube.com/embed/${videoId}" frameborder="0"/></iframe></div> 
                </body>
                </html>
            """.trimIndent()

            holder.webView.layoutParams.height = screenHeight.toInt()
            holder.webView.loadDataWithBaseURL("https://www.youtube.com/", htmlSnippet, "text/html; charset=utf-8", "utf-8", "")
        }
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {

        val webView: WebView = rootView.findViewById(R.id.itemYoutubeWebView)
        var youtubeVideo: YoutubeVideo? = null

        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
