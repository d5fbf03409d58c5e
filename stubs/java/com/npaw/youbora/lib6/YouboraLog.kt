// Stand-in for com.npaw.youbora.lib6.YouboraLog (the vendor's Youbora analytics lib6, not served):
// the library's log, written to the Android log at or above the chosen level.
package com.npaw.youbora.lib6

import android.util.Log

object YouboraLog {
    enum class Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    private const val TAG = "Youbora"
    private var level = Level.ERROR

    @JvmStatic
    fun setDebugLevel(level: Level) {
        this.level = level
    }

    @JvmStatic
    fun error(message: String) {
        if (level >= Level.ERROR) Log.e(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        if (level >= Level.DEBUG) Log.d(TAG, message)
    }
}
