package com.selvoro.globoid.connect.devices.deviceactivationcode

import com.selvoro.globoid.connect.devices.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.devices.deviceactivationcode.dto.DeviceActivationCodeResponse

/**
 * Requests the code that a user enters on another device to activate this one. Failures surface as
 * GloboIDConnectException.
 */
internal interface DeviceActivationCodeService {

    /**
     * Perform a request for a device activation code
     *
     * @param deviceActivationTokenCodeRequest Device activation code request
     *
     * @return DeviceActivationCodeResponse
     *
     * @throws GloboIDConnectException
     */
    suspend fun execute(deviceActivationTokenCodeRequest: DeviceActivationCodeRequest): DeviceActivationCodeResponse
}
