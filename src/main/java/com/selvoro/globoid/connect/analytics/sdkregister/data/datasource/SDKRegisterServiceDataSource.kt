package com.selvoro.globoid.connect.analytics.sdkregister.data.datasource

import com.selvoro.globoid.connect.analytics.deviceid.domain.usecase.GetDeviceIdUseCase
import com.selvoro.globoid.connect.analytics.sdkregister.data.model.SDKRegisterRequest
import com.selvoro.globoid.connect.analytics.sdkregister.data.service.SDKRegisterService
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance

internal class SDKRegisterServiceDataSource(
    private val sdkRegisterService: SDKRegisterService,
    private val getDeviceIdUseCase: GetDeviceIdUseCase,
    private val cache: SDKVersionSharedPreferencesDataSource
) : SDKRegisterRemoteDataSource {

    override suspend fun set(sdkVersion: String) {

        /**
         * This is a disk cache to avoid sending multiple sdk register requests for the same sdk version.
         *
         * The disk cache will be deleted when the app storage be cleaned. Then if this happens,
         * a new sdk register will be sent because there isn't any sdk version cached.
         */
        cache.get()?.let {
            // A null cache or a different stored version falls through, so a new register is sent.
            if (it == sdkVersion) return
        }

        val instanceId = getDeviceIdUseCase()

        val request = SDKRegisterRequest(
            sdkVersion = sdkVersion,
            platform = "Android mobile",
            productName = GloboIdSettingsInstance.globoIdSettings.productSettings.productName,
            clientId = GloboIdSettingsInstance.globoIdSettings.clientID,
            instanceId = instanceId
        )

        val newSdkVersionRegistered = sdkRegisterService.sendSDKInitializationRegister(request)

        // Cache only after a successful send, so a failed request is retried on the next call with
        // the same version.
        if (!newSdkVersionRegistered) return

        cache.set(sdkVersion)
    }
}
