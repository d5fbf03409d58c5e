/*
 * Defines how the devices screen's parts talk to each other. The presenter drives the view's
 * loading, container, troubleshooting and countdown states. The interactor discovers devices and
 * requests device codes, and it sends results back through its output, which receives list updates
 * and activation success.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices

import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list.DeviceListItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface DevicesContracts {
    interface View: BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showDevicesContainer()
        fun showTroubleshootingContainer()
        fun showCodeTroubleshootingContainer()
        fun showCodeCountDown()
        fun hideCodeCountDown()
        fun updateDevicesList(devices: List<DeviceListItem>)
        fun finishAutoAtivate()
    }

    interface Presenter {
        fun publishScreenViewEvent()
        fun start()
        fun stop()
        fun showDevicesContainer()
        fun showTroubleshooting()
        fun showCodeTroubleshooting()
        fun activateDevice(deviceID: String)
    }

    interface Listener {
        fun tryActivateDevice(deviceID: String)
    }

    interface Interactor {
        /**
         * This property is nullable and mutable, so the receiver of results is attached after the
         * interactor is created, not through its constructor.
         */
        var output: InteractorOutput?
        fun startDevicesDiscovery()
        fun stopDevicesDiscovery()
        fun requireDeviceCode(deviceID: String)
    }

    interface InteractorOutput {
        fun onDeviceListUpdated(deviceList: List<DeviceListItem>)
        fun onActivateDeviceSuccess()
    }
}
