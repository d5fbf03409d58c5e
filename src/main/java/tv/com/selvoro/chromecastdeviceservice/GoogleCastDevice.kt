/*
 * Wraps either a media-router route or a Cast device behind the Device interface, reading id and
 * name from the route when one is set and from the Cast device otherwise. Equality and hashing
 * both use only id, so wrappers built from different sources match only if those sources report
 * the same id.
 */
package tv.com.selvoro.chromecastdeviceservice

import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import tv.com.selvoro.globocastsdk.core.deviceService.Device

class GoogleCastDevice : Device {
    var service: MediaRouter.RouteInfo? = null
        private set
    private var device: CastDevice? = null

    override val id: String
        get() {
            return (this.service?.id ?: this.device?.deviceId) ?: ""
        }

    override val name: String
        get() {
            return (this.service?.name ?: this.device?.friendlyName) ?: "No language"
        }

    override fun equals(other: Any?): Boolean {
        if (other is GoogleCastDevice) {
            // Devices match when their ids match.
            return id == other.id
        }
        return super.equals(other)
    }

    constructor(info: MediaRouter.RouteInfo) {
        this.service = info
    }

    constructor(device: CastDevice) {
        this.device = device
    }

    override fun hashCode(): Int {
        // Uses id only, so devices with equal ids share a hash code.
        return id.hashCode()
    }

}
