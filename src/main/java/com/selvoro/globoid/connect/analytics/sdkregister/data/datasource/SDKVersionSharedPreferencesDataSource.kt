/*
 * Keeps the last SDK version in SharedPreferences under a single key. get returns null until set
 * has stored a value.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.data.datasource

import android.content.SharedPreferences

private const val SDK_VERSION_KEY = "SDK_REGISTER_KEY"

internal class SDKVersionSharedPreferencesDataSource(
    private val sharedPreferences: SharedPreferences
) : SDKVersionLocalDataSource {
    override suspend fun get(): String? {
        return sharedPreferences.getString(SDK_VERSION_KEY, null)
    }

    /**
     * apply updates the in-memory value at once and writes to disk asynchronously.
     */
    override suspend fun set(version: String) {
        sharedPreferences
            .edit()
            .putString(SDK_VERSION_KEY, version)
            .apply()
    }
}
