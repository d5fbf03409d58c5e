package com.selvoro.baseviews.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Lazily retrieve a value with key from Activity intent
 *
 */
inline fun <reified T> AppCompatActivity.intentExtra(key: String, defaultValue: T): Lazy<T> {
    return lazy {
        // A null intent, a missing key or a value of another type yields defaultValue; read once,
        // then cached.
        intent?.extras?.get(key) as? T ?: defaultValue
    }
}

/**
 * Lazily retrieve a value with key from Fragment arguments
 *
 */
inline fun <reified T> Fragment.bundleExtra(key: String, defaultValue: T): Lazy<T> {
    return lazy {
        // Missing arguments or a mismatched type fall back to defaultValue.
        arguments?.get(key) as? T ?: defaultValue
    }
}
