/*
 * Sends the device id to the remote service, together with the current globoId and the configured
 * product name. The data is built into a DeviceIdRequest and passed to UserProductDeviceService,
 * which suspends until the HTTP call completes.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.datasource

import com.selvoro.globoid.connect.account.domain.usecase.GetGloboIdUseCase
import com.selvoro.globoid.connect.analytics.deviceid.data.model.DeviceIdRequest
import com.selvoro.globoid.connect.analytics.deviceid.data.service.UserProductDeviceService
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance

internal class UserProductDeviceServiceDataSource(
    private val userProductDeviceService: UserProductDeviceService,
    private val getGloboId: GetGloboIdUseCase
) : UserProductDeviceRemoteDataSource {
    override suspend fun set(deviceId: String) {
        // With no globoId, nothing is sent and the call returns quietly.
        val globoId = getGloboId() ?: return
        val productName = GloboIdSettingsInstance.globoIdSettings.productSettings.productName
        val deviceIdRequest = DeviceIdRequest(
            deviceId = deviceId,
            globoId = globoId,
            productName = productName,
            deviceType = "Android mobile"
        )

        userProductDeviceService.sendDeviceId(deviceIdRequest)
    }
}
