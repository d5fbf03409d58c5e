/*
 * Shows a DataWrapper block as an iframe inside a WebView. createHolder inflates the layout and
 * the holder's init sets up the WebView once. bind writes an HTML page built from the item's
 * height and src. The holder remembers its last item, so rebinding an equal item leaves the loaded
 * page as it is.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.selvoro.draftjssdk.datatypeslocal.block.DataWrapper
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class DataWrapperBinder : BaseDraftBlockBinder<DataWrapper, DataWrapperBinder.WebViewViewHolder>(){
    override fun bind(item: DataWrapper, holder: WebViewViewHolder) {
        // Only reload the web view when the bound item changes
        if (holder.item != item) {
            holder.item = item
            // Both values are HTML-encoded before they are placed in attributes. Relative URLs in
            // the page resolve against the given base URL, and the empty last argument is the
            // history URL.
            holder.webView.loadDataWithBaseURL(
                "https://datawrapper.dwcdn.net/",
                "<iframe style=\"height: ${TextUtils.htmlEncode(item.data.height.toString())}; width: 100%\" type=\"text/html\" " +
                        "src=\"${TextUtils.htmlEncode(item.data.src.toString())}\" frameborder=\"0\"/></iframe>",
                "text/html; charset=utf-8",
                "utf-8",
                ""
            )
        }

    }
    override fun createHolder(parent: ViewGroup): WebViewViewHolder {
        return WebViewViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_data_wrapper, parent, false)
        )
    }

    class WebViewViewHolder(override val rootView: View) : GenericHolder{
        var item: DataWrapper? = null
        val webView: WebView = rootView.findViewById(R.id.itemWebView)
        /**
         * This runs once per holder, so DOM storage, JavaScript and the chrome client stay in
         * place for every later bind on the same WebView.
         */
        init {
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()

        }
    }

}
