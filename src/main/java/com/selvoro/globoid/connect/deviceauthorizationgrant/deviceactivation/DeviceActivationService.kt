package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation

import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationResponse

/**
 * Service that manages a requisition to Device Activation endpoint
 *
 */
internal interface DeviceActivationService {
    /**
     * Requests the device activation
     *
     * @param [deviceActivationRequest] is a data class that contains the info to be used in the request
     * @return [DeviceActivationResponse] returned by the endpoint
     */
    suspend fun execute(deviceActivationRequest: DeviceActivationRequest) : DeviceActivationResponse
}
