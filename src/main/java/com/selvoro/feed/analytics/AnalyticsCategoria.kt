/*
 * Builds labels for category post views and clicks from a shape flag and a slugged title, and
 * forwards them with a one-based rail position. Both public methods share genderLabel and
 * slugText, so a change there alters view and click labels alike.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase
import java.text.Normalizer
import java.util.Locale

class AnalyticsCategoria(context: Context): AnalyticsBase(context) {

    companion object {
        private const val EVENT_CATEGORY = "post-categorias"
        private const val EVENT_LABEL_QUADRADO = "quadrado"
        private const val EVENT_LABEL_REDONDO = "redondo"

        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
    }

    fun sendViewEvent(screenName:String, isSquared:Boolean, title:String, posicaoNoTrilho:Int, tituloComponente:String) {
        // Adding one turns a zero-based index into a one-based value: index 0 is sent as "1".
        sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_VIEW, genderLabel(isSquared, slugText(title)), (posicaoNoTrilho +1).toString(), slugText(tituloComponente))
    }

    fun sendClickEvent(screenName:String, isSquared:Boolean, title:String, posicaoNoTrilho:Int, tituloComponente:String) {
        sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_CLICK, genderLabel(isSquared, slugText(title)), (posicaoNoTrilho +1).toString(), slugText(tituloComponente))
    }

    private fun genderLabel(isSquared: Boolean, slug: String): String {
        return java.lang.String.format("%s | %s", if (isSquared) EVENT_LABEL_QUADRADO else EVENT_LABEL_REDONDO, slug)
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex drops the
     * marks. The text is then lowercased and each space becomes a hyphen, so "Ação Popular"
     * becomes "acao-popular".
     */
    private fun slugText(input: String): String {
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        return "\\p{InCombiningDiacriticalMarks}+".toRegex()
            .replace(normalized, "").lowercase(Locale.ROOT).replace(" ", "-")

    }
}
