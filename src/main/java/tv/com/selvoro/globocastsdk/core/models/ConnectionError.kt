/*
 * Connection failure error whose message names the device involved.
 */
package tv.com.selvoro.globocastsdk.core.models

import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.core.deviceService.Device

/**
 * A null name becomes "unknown" in the wrapped Error's message. The secondary constructor takes
 * the name from a Device.
 */
class ConnectionError(val deviceName: String?): GlobocastError(Error(
        "Erro na conex\u00e3o com o dispositivo: ${deviceName ?: "unknown"}")) {

    constructor(device: Device): this(deviceName = device.name)

}
