/*
 * Drives the activation screen by passing view actions to the interactor and turning interactor
 * results into view calls. It publishes analytics events on EventBus as it goes. The init block
 * makes this presenter the interactor's output, so creating it is what wires results back. A later
 * presenter built on the same interactor would take that place. start shows loading and begins
 * discovery, and stop ends discovery.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list.DeviceListItem

internal class DevicesPresenter(
    private val view: DevicesContracts.View,
    private val interactor: DevicesContracts.Interactor
) : DevicesContracts.Presenter, DevicesContracts.InteractorOutput {

    init {
        this.interactor.output = this
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.AUTO_ACTIVATE_DEVICE)
    }

    override fun start() {
        view.showLoading()
        interactor.startDevicesDiscovery()
    }

    override fun activateDevice(deviceID: String) {
        // The countdown shows before the code is requested. If the id is not in the interactor's
        // last list, no request is made and the countdown stays.
        view.showCodeCountDown()
        interactor.requireDeviceCode(deviceID)
    }

    override fun stop() {
        interactor.stopDevicesDiscovery()
    }

    override fun onDeviceListUpdated(deviceList: List<DeviceListItem>) {
        // An empty list shows the loader again instead of an empty container, for example after
        // every device has dropped out of discovery.
        if (deviceList.isEmpty()) {
            view.showLoading()
        } else {
            view.hideLoading()
            view.showDevicesContainer()
            view.updateDevicesList(deviceList)
        }
    }

    override fun onActivateDeviceSuccess() =
        view.finishAutoAtivate()

    override fun showDevicesContainer() {
        view.showDevicesContainer()
        EventBus.publisher.publish(HitEventType.AUTO_ACTIVATE_SEARCH_AGAIN)
    }

    override fun showTroubleshooting() {
        view.hideLoading()
        view.showTroubleshootingContainer()
        EventBus.publisher.publish(HitEventType.AUTO_ACTIVATE_DEVICE_TV_NOT_FOUND)
    }

    override fun showCodeTroubleshooting() {
        view.hideLoading()
        view.showCodeTroubleshootingContainer()
        EventBus.publisher.publish(HitEventType.AUTO_ACTIVATE_CODE_DEVICE_TV_NOT_FOUND)
    }
}
