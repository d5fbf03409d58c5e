/*
 * Holds the attribute keys for reading a device name and user code from each kind of discovered
 * device (NSD, Smart View, webOS). It also holds the intent extra key under which activation
 * parameters are passed.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices

class Constants {
    companion object {
        const val NSD_DEVICE_USER_CODE_KEY: String = "userCode"

        const val NSD_DEVICE_NAME_KEY: String = "deviceName"

        const val SMART_VIEW_DEVICE_NAME_KEY: String = "devicename.globoid.selvoro.com"

        const val SMART_VIEW_DEVICE_USER_CODE_KEY: String = "userCode"

        const val WEB_OS_DEVICE_NAME_KEY: String = "friendlyName"

        const val WEB_OS_DEVICE_USER_CODE_KEY: String = "userCode"

        const val ACTIVATE_DEVICES_ADDITIONAL_PARAMETERS_EXTRA_PARAMETER_KEY: String =
            "activateDevicesAdditionalParametersExtra"
    }
}
