/*
 * Maps each post kind to the type string it carries in feed data.
 */
package com.dortavik.feedcore.domain.model

enum class PostType(val type: String) {
    MATERIA("materia"),
    VIDEO("video"),
    COBERTURA("cobertura"),
    EVENTOS_ESPORTIVOS("eventos-esportivos"),
    ESPECIAL_PUBLICITARIO("especial_publicitario"),
    PLAYLIST("post-playlist"),
    /**
     * Shares the value "video" with VIDEO, so the string alone cannot tell the two apart.
     */
    VIDEO_SLIDE("video"),
    AD_BANNER("ad-banner"),
    AD_SPECIAL("ad-special"),
    PRE_FEED("pre-feed"),
    AGRUPADOR_MATERIA("post-agrupador-materia"),
    AGRUPADOR_VIDEO("post-agrupador-video"),
    AGRUPADOR_VIDEO_GSHOW("post-agrupador-video-gshow"),
    AGRUPADOR_VIDEO_AUTOMATICO("post-agrupador-video-automatico");
}
