/*
 * A device-list row: its type drives rendering and tap handling, and device is null for non-device
 * rows.
 */
package tv.com.selvoro.globocastsdk.view.deviceList.listView

import tv.com.selvoro.globocastsdk.core.deviceService.Device

data class DeviceListItem(
    val type: Type,
    val device: Device?
) {

    enum class Type {
        DEVICE,
        SEARCH,
        CONNECTING,
        CONNECTED,
        TRY_AGAIN,
        CANCEL
    }
}
