package com.selvoro.baseviews.extensions

import android.app.Activity
import android.view.View

/**
 * Avoid using findViewById directly in the code
 *
 */
fun <T : View> Activity.bind(res: Int): Lazy<T> {
    // Lookup waits until first access, so the property can be declared before setContentView; that
    // first result is cached.
    return lazy {
        findViewById<T>(res)
    }
}
