/*
 * Sends playlist post events: a view whose label is the post title, and clicks whose label encodes
 * the item position, kind, title and id. Both lowercase the property before passing it to the
 * inherited sendEventHorizon.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostPlaylist(context: Context) : AnalyticsBase(context) {

    fun sendClickEvent(
        url: String?,
        tituloPost: String,
        posicaoMateria: Int,
        itemId: String?,
        value: String,
        property: String
    ) {
        var tipo = "video"
        var lbTitle = tituloPost
        var lbId = itemId
        if (posicaoMateria > 5) {
            tipo = "ver mais"
            lbTitle = "ver todos os videos da playlist"
            lbId = ""
        }
        val label =
            String.format(EVENT_ACTION_CLICK_LABEL, posicaoMateria, tipo, lbTitle, lbId)
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, label, value, property.lowercase())
    }

    fun sendViewEvent(url: String, tituloPost: String, value: String, property: String) {
        sendEventHorizon(
            getScreenName(url),
            EVENT_CATEGORY,
            EVENT_ACTION_VIEW,
            tituloPost,
            value,
            property.lowercase()
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "post-playlist"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_ACTION_CLICK_LABEL = "position %d | %s | %s | %s"

    }

}
