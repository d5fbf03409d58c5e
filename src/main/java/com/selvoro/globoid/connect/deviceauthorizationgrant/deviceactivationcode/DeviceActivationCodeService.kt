/*
 * Defines the suspending call that posts a device activation code request and returns the parsed
 * reply once the server answers.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode

import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeResponse

internal interface DeviceActivationCodeService {
    suspend fun execute(deviceActivationTokenCodeRequest: DeviceActivationCodeRequest): DeviceActivationCodeResponse
}
