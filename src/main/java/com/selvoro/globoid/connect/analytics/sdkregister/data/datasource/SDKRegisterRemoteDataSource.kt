/*
 * Declares a suspending contract for registering an SDK version remotely.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.data.datasource

internal interface SDKRegisterRemoteDataSource {
    suspend fun set(sdkVersion: String)
}
