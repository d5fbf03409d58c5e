/*
 * Shows a web story by loading its URL in a WebView that has JavaScript and DOM storage enabled.
 * bind loads the page only when the holder is bound to a different item than before. This keeps a
 * recycled row from reloading the same story.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.WebStoriesEmbed
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class WebStoriesEmbedBinder : BaseDraftBlockBinder<WebStoriesEmbed, WebStoriesEmbedBinder.WebViewViewHolder>() {
    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wv_webstories, parent, false)
        return WebViewViewHolder(itemView)
    }

    override fun bind(item: WebStoriesEmbed, holder: WebViewViewHolder) {
        // Compares the whole item, not just the URL. A fresh holder has a null item, so its first
        // bind always loads.
        if (holder.item != item) {
            holder.webView.loadUrl(item.data.url)
            // The item is recorded after loadUrl starts, and a later bind with an equal item skips
            // the reload.
            holder.item = item
        }
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {
        var item: WebStoriesEmbed? = null

        val webView: WebView = rootView.findViewById(R.id.itemWVWebView)

        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
