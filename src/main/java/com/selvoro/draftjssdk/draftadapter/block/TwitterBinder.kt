/*
 * Shows an embedded post as HTML inside a WebView. createHolder inflates the layout, and the
 * holder sets up the WebView once. bind then loads the post's HTML only when its content differs
 * from what that holder last loaded. This avoids reloading the WebView each time a recycled row is
 * bound again.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.TwitterPost
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class TwitterBinder : BaseDraftBlockBinder<TwitterPost, TwitterBinder.WebViewViewHolder>() {

    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_web_view, parent, false)
        return WebViewViewHolder(itemView)
    }

    override fun bind(item: TwitterPost, holder: WebViewViewHolder) {
        val twitterPost = item.extraBlock

        // Reload the embed only when its content changed
        if (holder.item?.extraBlock != twitterPost) {
            holder.item = item

            // The base URL gives the embed a web origin, so its relative links and scripts
            // resolve. A null htmlContent loads an empty page, and the empty last argument is the
            // history URL.
            holder.webView.loadDataWithBaseURL(
                "https://twitter.com",
                twitterPost?.htmlContent.orEmpty(),
                "text/html; charset=utf-8",
                "utf-8",
                ""
            )
        }
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {
        var item: TwitterPost? = null

        val webView: WebView = rootView.findViewById(R.id.itemWebView)

        /**
         * These settings are applied once per holder, so a recycled holder keeps them for every
         * later bind.
         */
        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
