/*
 * Embeds an external chart in a WebView by loading an inline page that holds a single iframe. The
 * iframe is sized from the block's mobile height and its width, each with its unit. Its source is
 * the block's embedUrl when that is present, and otherwise a url built from dataSrc. The holder
 * keeps the last item, so an equal item is not reloaded.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selvoro.draftjssdk.datatypeslocal.block.Flourish
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class FlourishBinder : BaseDraftBlockBinder<Flourish, FlourishBinder.WebViewViewHolder>() {

    override fun bind(item: Flourish, holder: WebViewViewHolder) {
        if (holder.item != item) {
            holder.item = item
            // The whole CSS string is HTML-escaped so it can sit inside the style attribute. For
            // example, heightMobile 400 with unit px and dataWidth 100 with unit % give height:
            // 400px; width: 100%.
            val style = TextUtils.htmlEncode("height: ${item.data.heightMobile}${item.data.dataHeightUnit}; width: ${item.data.dataWidth}${item.data.dataWidthUnit}; overflow-y:scroll !important;")
            val data = item.data.embedUrl?.let { embedUrl ->
                """<iframe src="${TextUtils.htmlEncode(embedUrl)}" scrolling="yes" style="$style" type="text/html" frameborder="0"/></iframe>""".trimIndent()
            } ?: run {
                // Everything from the first ? onward is dropped, so a dataSrc of abc/42?x=1
                // becomes the path abc/42 followed by /embed.
                val embedUrl = "https://flo.uri.sh/${item.data.dataSrc.split("?")[0]}/embed"
                """<iframe src="${TextUtils.htmlEncode(embedUrl)}" scrolling="yes" style="$style" type="text/html" frameborder="0"/></iframe>""".trimIndent()
            }
            holder.webView.loadDataWithBaseURL("https://flo.uri.sh/", data, "text/html; charset=utf-8", "utf-8", "")
        }
    }

    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_data_wrapper, parent, false)
        return WebViewViewHolder(view)
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder {
        val webView = rootView.findViewById<WebView>(R.id.itemWebView)!!
        var item: Flourish? = null

        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
        }
    }
}
