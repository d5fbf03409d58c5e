/*
 * Shows a placeholder row for a block of unknown type. When the block carries a URL, the row shows
 * an "open in browser" label. A tap on any part of the row then hands that URL to the caller's
 * listener. bind records the current block on the holder. The single click listener set at
 * construction reads that stored block, so the listener always acts on the latest bind.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R
import com.selvoro.draftjssdk.draftadapter.Unknown

open class UnknownBinder(
    private val urlClickedListener: (url: String, isExternalLink: Boolean) -> Unit
) : GenericBinder {
    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_unknown, parent, false)
        return UnknownViewHolder(itemView)
    }

    override fun bind(item: GenericItem, holder: GenericHolder) {
        // Both casts throw ClassCastException if this binder is given a holder or item of another
        // type.
        val unknownViewHolder = holder as UnknownViewHolder
        val unknown = item as Unknown
        unknownViewHolder.unknown = unknown

        val isUrlAvailable = unknown.urlContainer is Unknown.UrlContainer.Url
        // Visibility is set in both branches, so a recycled holder never keeps the label from an
        // earlier block.
        unknownViewHolder.openInBrowser.visibility = if (isUrlAvailable) View.VISIBLE else View.GONE
    }

    /**
     * inner gives the holder access to the binder's urlClickedListener.
     */
    inner class UnknownViewHolder(override val rootView: View) : GenericHolder {

        val openInBrowser: TextView = rootView.findViewById(R.id.unknownOpenInBrowser)
        var unknown: Unknown? = null

        init {
            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val url = unknown?.urlContainer
                    if (url is Unknown.UrlContainer.Url) {
                        // The URL is always reported as external, whereas VotacaoBinder reports
                        // its poll URL as not external.
                        urlClickedListener(url.url, true)
                    }
                }
            })
        }
    }
}
