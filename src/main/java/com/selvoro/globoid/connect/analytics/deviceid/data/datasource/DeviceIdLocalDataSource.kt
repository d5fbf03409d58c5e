/*
 * Abstracts suspending read and write of one locally stored device id.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.datasource

interface DeviceIdLocalDataSource {
    suspend fun get(): String?
    suspend fun set(deviceId: String)
}
