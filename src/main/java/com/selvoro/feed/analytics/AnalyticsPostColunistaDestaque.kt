/*
 * Reports interactions with a highlighted columnist post under the category "post-colunista": a
 * view, plus clicks on the title, the media button, the signature and share. Every method
 * normalizes the content type and builds one pipe-separated label. It then sends a single
 * sendEventHorizon call only when the URL is not null, so a null URL produces no event at all. The
 * property always holds "destaque" with the one-based highlight position, and the value is always
 * null. The methods share no state and can be called in any order.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostColunistaDestaque(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(
            url: String?,
            tipoConteudo: String,
            nomeColunista: String,
            tituloMateria: String,
            mediaId: String,
            posicaoDestaque: Int
    ) {
        // The content type "post-materia-react" is reported as "materia". Any other type,
        // including an empty string, passes through unchanged.
        val tipo = if (tipoConteudo == "post-materia-react") "materia" else tipoConteudo
        // The label fields are type, columnist, title and URL, plus the media id when it is not
        // empty, e.g. "materia | Name | Title | <url> | 55". The label is built before the null
        // check, so with a null URL it would read "null", but it is never sent in that case.
        val locationLabel = if (mediaId.isEmpty()) "$tipo | $nomeColunista | $tituloMateria | $url" else "$tipo | $nomeColunista | $tituloMateria | $url | $mediaId"
        // A null URL skips the event entirely. The method then returns without any other effect.
        if (url != null) {
            // The zero-based posicaoDestaque becomes one-based in the property, so 2 gives
            // "destaque | posicao-3".
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_VIEW,
                label = locationLabel,
                value = null,
                property = "$EVENT_PROPERTY | posicao-${posicaoDestaque + 1}"
            )
        }
    }

    /**
     * Uses the same label, null guard and property as the view. Only the action "click-title"
     * differs.
     */
    fun sendTitleClickEvent(
            url: String?,
            tipoConteudo: String,
            nomeColunista: String,
            tituloMateria: String,
            mediaId: String,
            posicaoDestaque: Int
    ) {
        val tipo = if (tipoConteudo == "post-materia-react") "materia" else tipoConteudo
        val locationLabel = if (mediaId.isEmpty()) "$tipo | $nomeColunista | $tituloMateria | $url" else "$tipo | $nomeColunista | $tituloMateria | $url | $mediaId"
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_TITLE_CLICK,
                label = locationLabel,
                value = null,
                property = "$EVENT_PROPERTY | posicao-${posicaoDestaque + 1}"
            )
        }
    }

    /**
     * Uses the action "click-to-play". Label, guard and property are otherwise identical to the
     * view.
     */
    fun sendMediaButtonClickEvent(
            url: String?,
            tipoConteudo: String,
            nomeColunista: String,
            tituloMateria: String,
            mediaId: String,
            posicaoDestaque: Int
    ) {
        val tipo = if (tipoConteudo == "post-materia-react") "materia" else tipoConteudo
        val locationLabel = if (mediaId.isEmpty()) "$tipo | $nomeColunista | $tituloMateria | $url" else "$tipo | $nomeColunista | $tituloMateria | $url | $mediaId"
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_CLICK_TO_PLAY,
                label = locationLabel,
                value = null,
                property = "$EVENT_PROPERTY | posicao-${posicaoDestaque + 1}"
            )
        }
    }

    /**
     * Uses the action "click-signature" with the same label, guard and property.
     */
    fun sendColunistaClickEvent(
            url: String?,
            tipoConteudo: String,
            nomeColunista: String,
            tituloMateria: String,
            mediaId: String,
            posicaoDestaque: Int
    ) {
        val tipo = if (tipoConteudo == "post-materia-react") "materia" else tipoConteudo
        val locationLabel = if (mediaId.isEmpty()) "$tipo | $nomeColunista | $tituloMateria | $url" else "$tipo | $nomeColunista | $tituloMateria | $url | $mediaId"
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_COLUNISTA_CLICK,
                label = locationLabel,
                value = null,
                property = "$EVENT_PROPERTY | posicao-${posicaoDestaque + 1}"
            )
        }
    }

    /**
     * Uses the action "share", matching the share action string of the live-coverage post.
     */
    fun sendShareClickEvent(
            url: String?,
            tipoConteudo: String,
            nomeColunista: String,
            tituloMateria: String,
            mediaId: String,
            posicaoDestaque: Int
    ) {
        val tipo = if (tipoConteudo == "post-materia-react") "materia" else tipoConteudo
        val locationLabel = if (mediaId.isEmpty()) "$tipo | $nomeColunista | $tituloMateria | $url" else "$tipo | $nomeColunista | $tituloMateria | $url | $mediaId"
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_SHARE_CLICK,
                label = locationLabel,
                value = null,
                property = "$EVENT_PROPERTY | posicao-${posicaoDestaque + 1}"
            )
        }
    }

    companion object {
        private const val EVENT_CATEGORY = "post-colunista"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_TITLE_CLICK = "click-title"
        private const val EVENT_ACTION_CLICK_TO_PLAY = "click-to-play"
        private const val EVENT_ACTION_COLUNISTA_CLICK = "click-signature"
        private const val EVENT_ACTION_SHARE_CLICK = "share"

        private const val EVENT_PROPERTY= "destaque"
    }
}
