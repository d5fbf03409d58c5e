/*
 * Declares the one suspending operation that exchanges a device activation request for an
 * activation response; DeviceActivationServiceImpl implements it.
 */
package com.selvoro.globoid.connect.devices.deviceactivation

import com.selvoro.globoid.connect.devices.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.devices.deviceactivation.dto.DeviceActivationResponse

interface DeviceActivationService {
    suspend fun execute(deviceActivationRequest: DeviceActivationRequest): DeviceActivationResponse
}
