package com.selvoro.horizonclient.Log

import android.util.Log

/**
 * The client's log: every line goes to logcat under the caller's tag.
 */
class Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warning(tag: String, message: String, exception: Throwable? = null) {
        Log.w(tag, message, exception)
    }

    fun error(tag: String, message: String, exception: Throwable? = null) {
        Log.e(tag, message, exception)
    }
}
