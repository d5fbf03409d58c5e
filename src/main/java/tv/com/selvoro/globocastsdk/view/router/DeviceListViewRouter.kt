/*
 * Shows the device list as a fragment added to the given or stored activity, after telling every
 * registered listener.
 */
package tv.com.selvoro.globocastsdk.view.router

import androidx.fragment.app.FragmentActivity
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.view.deviceList.DeviceListFragment

internal class DeviceListViewRouter : BaseViewRouter() {

    private val listeners = ListenerList<DeviceListRouterListener>()

    fun addListener(listener: DeviceListRouterListener) {
        listeners.addListener(listener)
    }

    fun display(context: FragmentActivity? = activity?.get()) {
        context ?: return
        // Listeners are told on each call that has an activity, even when the list is already
        // showing and nothing gets added.
        listeners.list.forEach { it.get()?.onDisplayDeviceListView() }

        if (isDisplaying())
            return
        setBeginDisplaying()

        DeviceListFragment().apply {
            // commitAllowingStateLoss commits even after state is saved, at the risk of the
            // fragment being lost on restore.
            context.supportFragmentManager.beginTransaction()
                .add(this, DeviceListFragment::class.simpleName)
                .commitAllowingStateLoss()
        }
    }
}
