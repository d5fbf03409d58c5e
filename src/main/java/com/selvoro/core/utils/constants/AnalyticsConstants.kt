/*
 * Collects the string keys and values used to build analytics events, custom dimensions and screen
 * names, as compile-time constants shared by tracking code.
 */
package com.selvoro.core.utils.constants

object AnalyticsConstants {
    /**
     * APP and CHANNEL_APP hold the same value, so either one yields "app" wherever an app or
     * channel tag is read.
     */
    const val APP = "app"
    const val CHANNEL_APP = "app"

    const val SESSION_ID = "session_id"
    const val VIDEO_ID = "video_id"

    const val DEVICE_ID = "device_id"
    const val MULTICONTENT_ID = "multicontent_id"

    const val USER_CODE = "user_code"
    const val USER_CODE_HIT = "user_code_hit"

    const val USER_CODE_PROVIDER = "user_code_provider"
    const val USER_CODE_PROVIDER_HIT = "user_code_provider_hit"

    const val EDITORIAL_PATH = "editorial_path"

    const val SCREEN_VIEW_EVENT = "screen_view"
    const val EVENT_ACTION = "eventAction"
    const val EVENT_CATEGORY = "eventCategory"
    const val EVENT_LABEL = "eventLabel"
    const val CUSTOM_INTERACTION = "custom_interaction"

    const val SCREEN_TYPE = "screen_type"
    const val SCREEN_TYPE_HOME = "home"
    const val SCREEN_TYPE_VIDEOS = "pagina-videos"
    const val SCREEN_TYPE_MENU = "menu"
    const val SCREEN_TYPE_MULTICONTENT = "multi-content"

    const val SCREEN_TYPE_BUSCA = "busca"
    const val SCREEN_NAME_BUSCA_RECENTES_EMPTY = "busca | recentes-empty"
    const val SCREEN_NAME_BUSCA_EXPLORAR = "busca | explorar"
    const val SCREEN_NAME_BUSCA_RECENTES = "busca | recentes"
    const val SCREEN_NAME_BUSCA_SUGGESTAO = "busca | sugestao"
    /**
     * Format template with two %s slots, so String.format(SCREEN_NAME_BUSCA_RESULTADO, "a", "b")
     * gives "busca | resultado | a | b", and passing fewer arguments throws.
     */
    const val SCREEN_NAME_BUSCA_RESULTADO = "busca | resultado | %s | %s"

    const val SCREEN_TYPE_CONFIG = "configuracoes"
    const val SCREEN_NAME_SETTINGS = "settings"

    /**
     * Prefix ending in " | " so that a name can be appended, as in "pv | " + "x" giving "pv | x";
     * SCREEN_NAME_FEED and SCREEN_NAME_MULTICONTENT follow the same pattern.
     */
    const val SCREEN_NAME_VIDEO_CONTENT = "pv | "

    const val SCREEN_NAME_FEED = "feed | "
    const val ANALYTICS_ENVIRONMENT = "consumption_environment"

    const val HAS_PICTURE_ON_TOP = "has_picture_on_top"
    const val HAS_VIDEO_ON_TOP = "has_video_on_top"
    const val HAS_VIDEO = "has_video"

    const val CONTENT_TYPE_INTERNAL = "content_type_internal"
    const val SCREEN_NAME_MULTICONTENT = "mc | "
    const val WORD_COUNT_RANGE = "word_count_range"
    const val CONNECTION_TYPE = "connection_type"
    const val DARK_MODE = "dark_mode"
    /**
     * Has the same value as SCREEN_TYPE_MENU, so the menu's screen name and screen type read
     * alike.
     */
    const val SCREEN_NAME_MENU = "menu"

    const val UPDATE_PERIOD = "update_period"
    const val WORK = "work"
    const val VOTACAO = "votacao"
    const val PUBLISHING_PERIOD = "publishing_period"
    const val PUBLISHING_DAY = "publishing_day"
}
