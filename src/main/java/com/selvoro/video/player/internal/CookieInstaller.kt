/*
 * Registers the given cookie manager as the process-wide default cookie handler, but only if none
 * is installed yet.
 */
package com.selvoro.video.player.internal

import java.net.CookieHandler
import java.net.CookieManager

class CookieInstaller(private val cookieManager: CookieManager) {

    fun install() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(this.cookieManager)
        }
    }
}
