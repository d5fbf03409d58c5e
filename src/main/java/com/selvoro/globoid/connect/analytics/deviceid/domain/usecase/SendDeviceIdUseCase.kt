/*
 * Sends this device's id to the remote user-product-device data source in a background coroutine.
 * The id comes from GetDeviceIdUseCase, so it is made and stored locally if absent. By default the
 * remote source is built from the shared HTTP client and from GetGloboIdUseCase over the stored
 * account.
 */
package com.selvoro.globoid.connect.analytics.deviceid.domain.usecase

import android.content.Context
import com.selvoro.globoid.connect.account.domain.usecase.GetGloboIdUseCase
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.analytics.deviceid.data.datasource.UserProductDeviceRemoteDataSource
import com.selvoro.globoid.connect.analytics.deviceid.data.datasource.UserProductDeviceServiceDataSource
import com.selvoro.globoid.connect.analytics.deviceid.data.service.UserProductDeviceService
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * After a sign-in, links this device id to the user and product (segid ingest).
 */
internal class SendDeviceIdUseCase(
    context: Context,
    private val getDeviceId: GetDeviceIdUseCase = GetDeviceIdUseCase(context),
    private val remoteDataSource: UserProductDeviceRemoteDataSource = UserProductDeviceServiceDataSource(
        UserProductDeviceService(HttpClientProvider.provideHttpClient()),
        GetGloboIdUseCase(AccountServiceProvider(context).provide())
    )
) {
    /**
     * Each call launches on a new IO scope that no lifecycle owns. The returned Job is the only
     * handle for waiting on the send or cancelling it.
     */
    operator fun invoke(): Job = CoroutineScope(Dispatchers.IO).launch {
        // getDeviceId suspends for the preference read, or for the read and the write, before the
        // id is passed to set.
        remoteDataSource.set(getDeviceId())
    }
}
