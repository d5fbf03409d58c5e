/*
 * Registers the SDK version with a remote data source in the background. By default the
 * constructor builds that data source from the Context: an HTTP service, a device-id lookup and a
 * private SharedPreferences cache. Invoking the use case hands the version to it on the IO
 * dispatcher.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.domain.usecase

import android.content.Context
import com.selvoro.globoid.connect.analytics.deviceid.domain.usecase.GetDeviceIdUseCase
import com.selvoro.globoid.connect.analytics.sdkregister.data.datasource.SDKRegisterRemoteDataSource
import com.selvoro.globoid.connect.analytics.sdkregister.data.datasource.SDKRegisterServiceDataSource
import com.selvoro.globoid.connect.analytics.sdkregister.data.datasource.SDKVersionSharedPreferencesDataSource
import com.selvoro.globoid.connect.analytics.sdkregister.data.service.SDKRegisterService
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SendSDKRegisterUseCase(
    context: Context,
    private val sdkRegisterDataSource: SDKRegisterRemoteDataSource = SDKRegisterServiceDataSource(
        sdkRegisterService = SDKRegisterService(httpClient = HttpClientProvider.provideHttpClient()),
        getDeviceIdUseCase = GetDeviceIdUseCase(context),
        cache = SDKVersionSharedPreferencesDataSource(
            context.getSharedPreferences(SDK_VERSION_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        )
    )
) {
    operator fun invoke(): Job {
        // A new scope is created on each call and not kept, so the returned Job is the only handle
        // for waiting on or cancelling the registration.
        return CoroutineScope(Dispatchers.IO).launch {
            // The version is a fixed string here, so the cache and the server get the same value
            // on every call.
            sdkRegisterDataSource.set("2.3.2")
        }
    }

}
