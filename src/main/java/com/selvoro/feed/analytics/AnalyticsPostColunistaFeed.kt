/*
 * Builds and sends tracking events for a columnist post card in the feed, one method per user
 * action: view, title click, media button, signature click and share. Each method maps the content
 * type, joins type, columnist name, title, url and an optional media id into a pipe-separated
 * label, and passes it to the inherited sendEventHorizon with a shared category and property. The
 * five methods differ only in the action constant they pass. Nothing is sent when the url is null,
 * and the zero-based feed position is sent one-based.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostColunistaFeed(context: Context) : AnalyticsBase(context) {

    /**
     * Sends the card with action "view"; the other four methods repeat this exact label building
     * and guard.
     */
    fun sendViewEvent(
        url: String?,
        tipoConteudo: String,
        nomeColunista: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        var label = ""
        // The type "post-materia-react" is reported as "materia", so both forms share one label
        // value; any other type passes through unchanged.
        var tipoConteudoEvento = tipoConteudo
        if (tipoConteudo == "post-materia-react") {
            tipoConteudoEvento = "materia"
        }

        // The label order is type | columnist | title | url, for example "materia | <nome> |
        // <título> | <url>". A null url would be appended as the text "null", but such a label is
        // never sent because of the guard below.
        label = label
            .plus(tipoConteudoEvento)
            .plus(" | ")
            .plus(nomeColunista)
            .plus(" | ")
            .plus(tituloMateria)
            .plus(" | ")
            .plus(url)

        // An empty media id leaves four fields. A non-empty one adds a fifth, for example "... |
        // <url> | 123".
        if (mediaId.isNotEmpty()) {
            label = label.plus(" | ").plus(mediaId)
        }

        // Skips sending entirely when url is null, because the screen name is derived from the
        // url.
        url?.let {
            // posicaoFeed is zero-based here: the first card, at position 0, is sent as value "1".
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                label = label,
                action = EVENT_ACTION_VIEW,
                value = (posicaoFeed + 1).toString(),
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * Same label, guard and one-based value as sendViewEvent; only the action differs,
     * "click-title".
     */
    fun sendTitleClickEvent(
        url: String?,
        tipoConteudo: String,
        nomeColunista: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        var label = ""
        var tipoConteudoEvento = tipoConteudo
        if (tipoConteudo == "post-materia-react") {
            tipoConteudoEvento = "materia"
        }

        label = label
            .plus(tipoConteudoEvento)
            .plus(" | ")
            .plus(nomeColunista)
            .plus(" | ")
            .plus(tituloMateria)
            .plus(" | ")
            .plus(url)

        if (mediaId.isNotEmpty()) {
            label = label.plus(" | ").plus(mediaId)
        }

        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                label = label,
                action = EVENT_ACTION_TITLE_CLICK,
                value = (posicaoFeed + 1).toString(),
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * Same as sendViewEvent except that the action is "click-to-play".
     */
    fun sendMediaButtonClickEvent(
        url: String?,
        tipoConteudo: String,
        nomeColunista: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        var label = ""
        var tipoConteudoEvento = tipoConteudo
        if (tipoConteudo == "post-materia-react") {
            tipoConteudoEvento = "materia"
        }

        label = label
            .plus(tipoConteudoEvento)
            .plus(" | ")
            .plus(nomeColunista)
            .plus(" | ")
            .plus(tituloMateria)
            .plus(" | ")
            .plus(url)

        if (mediaId.isNotEmpty()) {
            label = label.plus(" | ").plus(mediaId)
        }

        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                label = label,
                action = EVENT_ACTION_CLICK_TO_PLAY,
                value = (posicaoFeed + 1).toString(),
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * Same as sendViewEvent except that the action is "click-signature".
     */
    fun sendColunistaClickEvent(
        url: String?,
        tipoConteudo: String,
        nomeColunista: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        var label = ""
        var tipoConteudoEvento = tipoConteudo
        if (tipoConteudo == "post-materia-react") {
            tipoConteudoEvento = "materia"
        }

        label = label
            .plus(tipoConteudoEvento)
            .plus(" | ")
            .plus(nomeColunista)
            .plus(" | ")
            .plus(tituloMateria)
            .plus(" | ")
            .plus(url)

        if (mediaId.isNotEmpty()) {
            label = label.plus(" | ").plus(mediaId)
        }

        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                label = label,
                action = EVENT_ACTION_COLUNISTA_CLICK,
                value = (posicaoFeed + 1).toString(),
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * Same as sendViewEvent except that the action is "share".
     */
    fun sendShareClickEvent(
        url: String?,
        tipoConteudo: String,
        nomeColunista: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        var label = ""
        var tipoConteudoEvento = tipoConteudo
        if (tipoConteudo == "post-materia-react") {
            tipoConteudoEvento = "materia"
        }

        label = label
            .plus(tipoConteudoEvento)
            .plus(" | ")
            .plus(nomeColunista)
            .plus(" | ")
            .plus(tituloMateria)
            .plus(" | ")
            .plus(url)

        if (mediaId.isNotEmpty()) {
            label = label.plus(" | ").plus(mediaId)
        }

        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                label = label,
                action = EVENT_ACTION_SHARE_CLICK,
                value = (posicaoFeed + 1).toString(),
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * The category and property are the same for every action of this class; only the action
     * values vary.
     */
    companion object {

        private const val EVENT_CATEGORY = "post-colunista"

        private const val EVENT_PROPERTY = "feed"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_TITLE_CLICK = "click-title"

        private const val EVENT_ACTION_CLICK_TO_PLAY = "click-to-play"

        private const val EVENT_ACTION_COLUNISTA_CLICK = "click-signature"

        private const val EVENT_ACTION_SHARE_CLICK = "share"

    }

}
