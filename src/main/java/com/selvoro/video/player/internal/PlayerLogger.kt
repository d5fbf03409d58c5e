/*
 * Routes player log calls to the library Logger, setting its tag once on first use; debug and info
 * output is dropped unless forced, since the debug flag always returns false.
 */
package com.selvoro.video.player.internal

import android.annotation.SuppressLint

import io.meltaria.player.log.Logger

@SuppressLint("DebugLogSelector")
internal object PlayerLogger {
    val instance get() = this
    init {
        Logger.setTag("Player")
    }

    // change to true to always log
    private val isDebugEnabled: Boolean
        get() {
            return false
        }

    fun logError(
        scope: String? = null,
        message: String,
        exception: Exception? = null,
    ) {
        Logger.error(scope, message, exception)
    }

    fun logDebug(
        scope: String? = null,
        message: String,
        force: Boolean = false,
    ) {
        // On a TV with accessibility enabled, debug messages are logged at info level instead,
        // still under the same force check.
        if (AccessibilityUtils.isTvDevice() && AccessibilityUtils.isAccessibilityEnabled()) {
            logInfo(scope, message, force)
        } else if (isDebugEnabled || force) {
            Logger.debug(scope, message)
        }
    }

    fun logInfo(
        scope: String? = null,
        message: String,
        force: Boolean = false,
    ) {
        if (isDebugEnabled || force) {
            Logger.info(scope, message)
        }
    }
}
