/*
 * Contract for starting device auto-activation for a user code, with extra query parameters and a
 * result callback.
 */
package com.selvoro.globoid.connect.externaluseragentauth.autoactivatedevice

import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult

interface AutoActivateDeviceService {
    fun execute(userCode: String, additionalParameters: Map<String, String>, result: ExternalUserAgentSessionResult)
}
