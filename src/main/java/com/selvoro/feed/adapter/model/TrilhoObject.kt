/*
 * Models the two kinds of rail entry: a content item, whose duration is formatted on request from
 * a stored string, and a banner carrying the cut-off limit, category, full list size and footer.
 */
package com.selvoro.feed.adapter.model

import android.content.Context
import com.selvoro.baseviews.extensions.toDurationByMilliseconds
import com.selvoro.baseviews.extensions.toDurationFormated
import com.selvoro.feed.model.Categoria
import com.dortavik.feedcore.data.entity.Footer

sealed class TrilhoObject {

    data class ItemObject(
        val id : String? = null,
        val title: String? = null,
        val imageUrl: String? = null,
        val url: String? = null,
        val videoId: String? = null,
        val categoria: Categoria? = null,
        private val duration: String? = null
    ) : TrilhoObject() {
        /**
         * Reads the string as milliseconds first; if it isn't numeric or that conversion returns
         * null, formats the raw string instead; a null duration gives null.
         */
        fun getDuration(context: Context): String? {
            duration?.let { length -> length.toLongOrNull()?.let { it.toDurationByMilliseconds(context)?.let { return it } } }
            return duration?.let { it.toDurationFormated() }
        }

    }

    data class BannerObject(
        val maxItensLista: Int,
        val categoria: Categoria? = null,
        val listSize: Int = 0,
        val footer: Footer? = null
    ) : TrilhoObject()
}
