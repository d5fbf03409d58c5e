/*
 * Drives the device picker screen between a DeviceListInteractor and a weakly held view. User
 * actions run on a background thread: each shows loading first, then asks the interactor to
 * discover, connect or disconnect. Interactor callbacks update the stored device list and
 * selection, then push UI changes to the view on the main thread. A discovery timer started in
 * onStart either ends early once devices arrive with no selection, or fires to show the empty
 * state. Once the view is collected or cleared in onDestroy, every UI call becomes a no-op.
 */
package tv.com.selvoro.globocastsdk.view.deviceList

import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.commons.Scheduler
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.core.deviceService.Device

internal class DeviceListController constructor(
    private val interactor: DeviceListInteractor,
    private val view: WeakReference<DeviceListView>,
    private val timeoutTimer: Scheduler = Scheduler.Timer(DISCOVERY_TIMEOUT)
) : DeviceListInteractor.Listener, Scheduler.Listener {

    companion object {
        private const val DISCOVERY_TIMEOUT = 30000L
    }

    /**
     * Starts as any device the interactor is already connecting to; cleared when a connection
     * stops.
     */
    var selectedDevice: Device? = connectingDevice
        private set

    var devices: List<Device> = emptyList()
        private set

    init {
        // Handing the interactor only a weak reference keeps it from holding this controller
        // alive.
        interactor.listener = WeakReference(this)
        timeoutTimer.listener = this
    }

    private val connectingDevice: Device?
        get() = interactor.connectingDevice

    fun onStart() = onBackground {
        onMain { view.get()?.showLoading() }
        interactor.requestDeviceList()
        interactor.requestConnectedDevice()
        // Timer starts after the requests, so a late timeout can still show the empty state.
        timeoutTimer.startSchedule("discover_devices_timeout", DISCOVERY_TIMEOUT)
    }

    fun onDestroy() = onBackground {
        interactor.onDestroy()
        timeoutTimer.stopSchedule()

        // Clearing the reference makes any UI call still queued after destroy do nothing.
        onMain { view.clear() }
    }

    fun onClickStopCastButton() = onBackground {
        onMain { view.get()?.showLoading() }
        interactor.disconnect()
    }

    fun onDeviceSelected(device: Device) = onBackground {
        onMain { view.get()?.showLoading() }
        selectedDevice = device
        interactor.connect(device)
    }

    private val isEmptyState: Boolean
        get() = devices.isEmpty()

    /**
     * The timer is stopped whether or not the empty state is shown.
     */
    override fun onSchedulerExecute(scheduler: Scheduler, id: String) {
        if (isEmptyState) {
            onMain { view.get()?.displayEmptyState() }
        }

        timeoutTimer.stopSchedule()
    }

    override fun onProvideDevices(devices: List<Device>) {
        // Loading stays visible while a device is selected, so connecting progress isn't hidden by
        // list refreshes; an empty list also keeps waiting for the timeout.
        if (selectedDevice == null && devices.isNotEmpty()) {
            timeoutTimer.stopSchedule()
            onMain { view.get()?.hideLoading() }
        }

        this.devices = devices
        onMain { view.get()?.displayDevices(devices) }
    }

    override fun onConnectionStarted(device: Device) {
        onMain {
            view.get()?.hideLoading()
            view.get()?.displayConectionSucceded(device)
        }
    }

    override fun onConnectionStopped(device: Device?, error: GlobocastError?) {
        selectedDevice = null
        onMain {
            view.get()?.hideLoading()
            error?.let {
                if (it.isInstallError()) {
                    // Install errors name the device, falling back to a fixed label when it is
                    // null.
                    view.get()?.displayInstallAppError(device?.name ?: "Desconhecido")
                } else {
                    view.get()?.displayError(it.getLocalizedMessage())
                }
            }
            view.get()?.displayConnectedDeviceInfo(null)
        }
    }

    override fun onUpdatedConnectedDeviceInfo(device: Device?) {
        // While a connection is in progress, connected-device updates are ignored so they don't
        // overwrite the connecting state.
        if (connectingDevice == null) {
            onMain { view.get()?.displayConnectedDeviceInfo(device) }
        }
    }

    private fun onMain(block: () -> Unit) =
        ThreadingManager.default.runOnUI(block)

    private fun onBackground(block: () -> Unit) =
        ThreadingManager.default.runOnBackground(block)

}
