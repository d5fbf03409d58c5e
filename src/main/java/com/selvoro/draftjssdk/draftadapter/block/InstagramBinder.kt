/*
 * Renders an Instagram block by loading its htmlContent into the holder's WebView. bind keeps the
 * last post in the holder and reloads only when the new post's extraBlock differs, so rebinding a
 * recycled holder to the same post keeps the page it has already loaded.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.InstagramPost
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

/**
 * Shows an Instagram post's HTML embed in a WebView, one WebView per recycled holder.
 */
class InstagramBinder : BaseDraftBlockBinder<InstagramPost, InstagramBinder.WebViewViewHolder>() {

    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_web_view, parent, false)
        return WebViewViewHolder(itemView)
    }

    override fun bind(item: InstagramPost, holder: WebViewViewHolder) {
        val instagramPost = item.extraBlock

        // Reload the embed only when its content changed
        if (holder.item?.extraBlock != instagramPost) {
            // Stored only on a reload, so a fresh holder whose post has no extraBlock keeps a null
            // item and loads nothing.
            holder.item = item
            // Relative links and scripts in the embed resolve against the instagram.com base URL;
            // a null extraBlock or htmlContent loads an empty page.
            holder.webView.loadDataWithBaseURL(
                "https://www.instagram.com",
                instagramPost?.htmlContent.orEmpty(),
                "text/html; charset=utf-8",
                "utf-8",
                ""
            )
        }
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {
        var item: InstagramPost? = null

        val webView: WebView = rootView.findViewById(R.id.itemWebView)

        /**
         * Set once per holder and kept for every post it shows.
         */
        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
