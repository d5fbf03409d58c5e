/*
 * Runs delayed callbacks on a HandlerThread that starts at construction. reset drops every pending
 * callback but leaves the thread running.
 */
package com.selvoro.globoid.crossauth

import android.os.Handler
import android.os.HandlerThread

internal class AndroidTimeHanlder : TimeHandler {

    private val handlerThread = HandlerThread(javaClass.canonicalName)
    private val handler: Handler

    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    override fun postDelayed(callback: () -> Unit, timeMillis: Long) {
        handler.postDelayed(Runnable(callback), timeMillis)
    }

    override fun reset() {
        // A null token removes all callbacks and messages, whichever poster queued them.
        handler.removeCallbacksAndMessages(null)
    }
}
