// Stand-in for io.meltaria.player.log.Logger (player core, not served): tagged log lines.
package io.meltaria.player.log

import android.util.Log

object Logger {
    private var tag = "Meltaria"

    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    @JvmStatic
    fun debug(scope: String?, message: String) = Log.d(tag, "[$scope] $message")

    @JvmStatic
    fun info(scope: String?, message: String) = Log.i(tag, "[$scope] $message")

    @JvmStatic
    fun warning(scope: String?, message: String) = Log.w(tag, "[$scope] $message")

    @JvmStatic
    fun error(scope: String?, message: String, exception: Throwable? = null) = Log.e(tag, "[$scope] $message", exception)
}
