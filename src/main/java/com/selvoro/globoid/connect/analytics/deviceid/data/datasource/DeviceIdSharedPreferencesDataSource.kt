/*
 * Keeps the device id as a string in SharedPreferences under one fixed key.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.datasource

import android.content.SharedPreferences

private const val DEVICE_ID_KEY = "DEVICE ID KEY"

class DeviceIdSharedPreferencesDataSource(private val sharedPreferences: SharedPreferences) :
    DeviceIdLocalDataSource {
    override suspend fun get(): String? {
        // Gives null when no id has been saved yet.
        return sharedPreferences.getString(DEVICE_ID_KEY, null)
    }

    override suspend fun set(deviceId: String) {
        // apply writes to disk asynchronously, so this never blocks.
        sharedPreferences.edit().putString(DEVICE_ID_KEY, deviceId).apply()
    }
}
