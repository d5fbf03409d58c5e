/*
 * Picks the store implementation from a flavor string: exactly "tv" yields the
 * SharedPreferences-backed store, and any other value, including the default "mobile", yields the
 * GloboIDManager one.
 */
package com.selvoro.globoid.connect.compatibility.store

import android.content.Context

class CompatibilityStoreProvider(
    private val context: Context,
    private val buildFlavor: String = "mobile"
) {

    fun provide(): CompatibilityStore {
        return when (buildFlavor) {
            "tv" -> TvCompatibilityStoreImpl(context)
            else -> MobileCompatibilityStoreImpl(context)
        }
    }
}
