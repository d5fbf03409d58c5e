/*
 * Shows a partners block as embedded HTML inside a WebView, and loads the item's code only when a
 * different item is bound.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.selvoro.draftjssdk.datatypeslocal.block.Partners
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

internal class PartnersBinder : BaseDraftBlockBinder<Partners, PartnersBinder.WebViewViewHolder>() {
    override fun bind(item: Partners, holder: WebViewViewHolder) {
        // Comparing with the last bound item means that rebinding an equal item leaves the already
        // loaded page in place instead of loading it again.
        if (holder.item != item) {
            val fields = item.data.fields
            holder.item = item
            // The code string is loaded against a fixed base URL, and when fields or its code is
            // null an empty document is loaded.
            holder.webView.loadDataWithBaseURL(
                "https://embed.dugout.com",
                fields?.code ?: "",
                "text/html; charset=utf-8",
                "utf-8",
                ""
            )
        }
    }

    override fun createHolder(parent: ViewGroup) = WebViewViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_web_view, parent, false)
    )

    internal class WebViewViewHolder(override val rootView: View) : GenericHolder {
        var item: Partners? = null
        val webView: WebView = rootView.findViewById(R.id.itemWebView)
        // These settings are applied once per holder, before any bind, so every later load runs
        // with JavaScript and DOM storage enabled.
        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
