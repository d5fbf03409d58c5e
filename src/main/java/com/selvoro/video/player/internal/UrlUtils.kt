package com.selvoro.video.player.internal

import java.net.URLEncoder

/** Percent-encoding of query values (UTF-8). */
internal object UrlUtils {
    fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}

/** Option readers the ad plugin needs. */
internal object PlayerOptionsUtils {
    const val KEEP_AD_BREAK_ON_BACKGROUND = "keepAdBreakOnBackground"

    /** True only when the option is the Boolean true. */
    fun keepAdBreakOnBackground(options: io.meltaria.player.base.Options): Boolean =
        options[KEEP_AD_BREAK_ON_BACKGROUND] == true
}
