/*
 * Abstracts the suspending hand-off of a device id to a remote store.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.datasource

interface UserProductDeviceRemoteDataSource {
    suspend fun set(deviceId: String)
}
