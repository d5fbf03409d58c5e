/*
 * Returns a URL string's host, or null when java.net.URL rejects it as malformed.
 */
package com.selvoro.video.player.internal

import java.net.MalformedURLException
import java.net.URL

internal object UrlHostExtractor {
    fun String.extractHost(): String? {
        return try {
            URL(this).host
        } catch (e: MalformedURLException) {
            null
        }
    }
}
