package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

/**
 * Reads the argument [key] once, on first access, through the BundleExtra* reader for the default's
 * type; an absent key or a value of another type gives [defaultValue].
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Fragment.bundleExtra(key: String, defaultValue: T): Lazy<T> = lazy {
    when (defaultValue) {
        is Boolean -> BundleExtraBoolean(this, defaultValue, key)()
        is Int -> BundleExtraInt(this, defaultValue, key)()
        is String -> BundleExtraString(this, defaultValue, key)()
        else -> BundleExtraString3(this, defaultValue, key)()
    } as T
}
