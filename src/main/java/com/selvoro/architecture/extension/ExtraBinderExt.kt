/*
 * Lazily reads a value from an activity's intent extras or a fragment's arguments on first access
 * and caches it. A missing bundle, a missing key, a stored null or a value of another type all
 * yield defaultValue, because the failed safe cast falls through to the elvis operator. Extras
 * that change later are not seen.
 */
package com.selvoro.architecture.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

inline fun <reified T> AppCompatActivity.intentExtra(key: String, defaultValue: T): Lazy<T> = lazy {
    val result = intent?.extras?.let { bundle ->
        if (bundle.containsKey(key)) bundle[key] as? T else defaultValue
    } ?: defaultValue
    return@lazy result
}

inline fun <reified T> Fragment.bundleExtra(key: String, defaultValue: T): Lazy<T> = lazy {
    val result = arguments?.let { bundle ->
        if (bundle.containsKey(key)) bundle[key] as? T else defaultValue
    } ?: defaultValue
    return@lazy result
}
