/*
 * Returns this installation's device id. A random UUID is made the first time and stored through
 * the local data source, which by default uses a private SharedPreferences file.
 */
package com.selvoro.globoid.connect.analytics.deviceid.domain.usecase

import android.content.Context
import com.selvoro.globoid.connect.analytics.deviceid.data.datasource.DeviceIdLocalDataSource
import com.selvoro.globoid.connect.analytics.deviceid.data.datasource.DeviceIdSharedPreferencesDataSource
import java.util.UUID

/**
 * This installation's device id: made once (random UUID) and kept in preferences.
 */
class GetDeviceIdUseCase(
    context: Context,
    private val localDataSource: DeviceIdLocalDataSource = DeviceIdSharedPreferencesDataSource(
        context.getSharedPreferences(DEVICE_ID_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    )
) {
    /**
     * The stored id is tried first; only when get yields null is a UUID made and saved before it
     * is returned, so later calls read the same value.
     */
    suspend operator fun invoke(): String =
        localDataSource.get() ?: UUID.randomUUID().toString().also { localDataSource.set(it) }

    companion object {
        /**
         * Name of the preferences file that the default data source opens.
         */
        const val DEVICE_ID_SHARED_PREFERENCES = "DEVICE_ID_SHARED_PREFERENCES"
    }
}
