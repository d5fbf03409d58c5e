package com.selvoro.core.utils.constants

/**
 * Remote config keys are looked up by these exact strings, so the _android and _ec suffixes are
 * part of each key.
 */
object RemoteConstants {
    /**
     * Enables the votacao nativa
     */
    const val ENABLE_VOTACAO_NATIVA = "enable_votacao_nativa_android"

    /**
     * Enables the tooltip
     */
    const val ENABLE_TOOLTIP_MEU_GSHOW = "enable_meu_gshow_tooltip_android"

    /**
     * Enables recommendations on the feed
     */
    const val ENABLE_RECOMENDADOS_MEU_GSHOW = "enable_recomendacao_meu_gshow_feed_android"

    /**
     * Remote key of the Entenda mais url of the participant card
     */
    const val REMOTE_URL_ENTENDA_DINAMICA = "url_entenda_mais_card_participante"

    /**
     * Enables the participant card
     */
    const val ENABLE_CARD_PARTICIPANTE_EC = "enable_card_participante_ec"

    /**
     * Enables cabecograma
     */
    const val ENABLE_CABECOGRAMA_EC = "enable_cabecograma_ec"
}
