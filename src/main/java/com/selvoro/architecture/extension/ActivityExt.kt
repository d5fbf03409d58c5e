/*
 * Defers findViewById until the delegated property is first read, then caches the result.
 */
package com.selvoro.architecture.extension

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

fun <T : View> Activity.bind(@IdRes res: Int): Lazy<T> = lazy { findViewById<T>(res) }
