/*
 * Pairs a device id, used to find the device when its row is tapped, with its shown name.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list

data class DeviceListItem(
    val id: String,
    val deviceName: String
)
