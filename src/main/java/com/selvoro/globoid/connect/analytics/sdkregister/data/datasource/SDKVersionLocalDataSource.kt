/*
 * Declares suspending read and write access to a stored SDK version.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.data.datasource

internal interface SDKVersionLocalDataSource {
    suspend fun get(): String?
    suspend fun set(version: String)
}
