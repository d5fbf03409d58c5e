package com.dortavik.analytics.trace

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when a view is first drawn: onDrawingStart as the first frame begins, onDrawingFinish once
 * that frame has been handed over (the next main-thread turn). Later frames are not reported.
 */
object FirstDrawListener {

    interface OnFirstDrawCallback {
        fun onDrawingStart()
        fun onDrawingFinish()
    }

    fun firstDrawListener(view: View, callback: OnFirstDrawCallback) {
        val handler = Handler(Looper.getMainLooper())
        val listener = object : ViewTreeObserver.OnDrawListener {
            private var drawn = false

            override fun onDraw() {
                if (drawn) return
                drawn = true
                callback.onDrawingStart()
                handler.post {
                    callback.onDrawingFinish()
                    // An OnDrawListener may not be removed while onDraw runs.
                    if (view.viewTreeObserver.isAlive) view.viewTreeObserver.removeOnDrawListener(this)
                }
            }
        }
        view.viewTreeObserver.addOnDrawListener(listener)
    }
}
