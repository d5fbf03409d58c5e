/*
 * Shows cast devices in a bottom sheet, sends user actions to a controller, and draws whatever the
 * controller reports back through the DeviceListView calls. Some display calls change the title
 * and current-session area directly. Others go to a list presenter built around the recycler view,
 * whose taps come back through the Listener callbacks. onViewCreated prepares the list and stop
 * button before calling controller.onStart, so callbacks find a ready view. On destroy the
 * presenter and controller are shut down before the fragment itself.
 */
package tv.com.selvoro.globocastsdk.view.deviceList

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.ResourceLoader
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.view.commons.LimitedHeightRecyclerView
import tv.com.selvoro.globocastsdk.view.deviceList.listView.DeviceListViewPresenter

/**
 * Acts as its own presenter listener, so cell, cancel and try-again taps go straight on to the
 * controller.
 */
internal class DeviceListFragment : BottomSheetDialogFragment(), DeviceListView, DeviceListViewPresenter.Listener {

    /**
     * Created on first use, in onViewCreated, with this fragment as its view: its interactor starts
     * discovery at once, and its display calls must not run before a view exists.
     */
    private val controller: DeviceListController by lazy { DeviceListFactory.makeListController(this) }

    /**
     * Lazy because the list exists only once onCreateView has returned a view. Calls posted before
     * onDestroy may first reach it after the view is gone; it then has no list to fill.
     */
    private val presenter: DeviceListViewPresenter by lazy {
        // The view is read with view?, so if the presenter is first touched when no view exists it
        // gets a null list instead of throwing.
        DeviceListViewPresenter(
            view?.findViewById(R.id.device_list_recycler_view),
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list needs a layout manager before the presenter fills it; the default
        // LinearLayoutManager stacks one cell per device vertically.
        requireView().findViewById<LimitedHeightRecyclerView>(R.id.device_list_recycler_view).layoutManager =
            LinearLayoutManager(activity)

        requireView().findViewById<Button>(R.id.disconnect_device_button).setOnClickListener {
            onClickStopCastButton()
        }

        // Runs last, once the list and button are ready, because the callbacks it triggers use
        // the view and the presenter.
        controller.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            // Opens the bottom sheet fully expanded as soon as it is shown
            dialog.setOnShowListener {
                // design_bottom_sheet is the Material sheet container inside the dialog; if it is
                // not found, the sheet keeps its default state.
                val parentLayout = dialog.findViewById<View>(R.id.design_bottom_sheet)
                parentLayout?.let { bottomSheet ->
                    val behaviour = BottomSheetBehavior.from(bottomSheet)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onDestroy() {
        // If nothing has used presenter yet, this line creates it, possibly after the view is
        // already gone.
        presenter.onDestroy()
        controller.onDestroy()
        Logger.default.print(javaClass.simpleName, "onDestroyed")
        super.onDestroy()
    }

    private fun onClickStopCastButton() {
        controller.onClickStopCastButton()
    }

    //region DeviceListView
    override fun displayDevices(devices: List<Device>) {
        presenter.displayList(devices)
    }

    /**
     * Dismisses only while resumed, without the saved-state check; a paused sheet stays open and
     * shows the connected device instead.
     */
    override fun displayConectionSucceded(device: Device) {
        displayConnectedDeviceInfo(device)
        if (isResumed) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Null means nothing is connected: the title gets the disconnected text and the session block
     * is removed from layout. Every lookup goes through view?, so these calls do nothing once the
     * view is gone.
     */
    override fun displayConnectedDeviceInfo(device: Device?) {
        if (device == null) {
            view?.findViewById<TextView>(R.id.title_textview)
                ?.apply {
                    text = ResourceLoader.string(R.string.device_list_disconected_title)
                }
            view?.findViewById<ConstraintLayout>(R.id.current_session_container)?.visibility =
                View.GONE
        } else {
            view?.findViewById<TextView>(R.id.title_textview)
                ?.apply {
                    text = ResourceLoader.string(R.string.device_list_connected_title)
                }
            view?.findViewById<ConstraintLayout>(R.id.current_session_container)?.visibility =
                View.VISIBLE
        }
        presenter.displayConnectedDevice(device)
    }

    override fun displayError(error: String) {
        // Clears the connected cell first; the toast needs an activity, so an error that arrives
        // while the fragment is detached shows nothing.
        presenter.displayConnectedDevice(null)
        activity?.also {
            Toast.makeText(it, error, Toast.LENGTH_LONG).show()
        }
    }

    override fun displayInstallAppError(deviceName: String) {
        // Non-cancelable, so only its button closes it; the device name is formatted into
        // install_app_error.
        presenter.displayConnectedDevice(null)
        activity?.also {
            AlertDialog.Builder(it)
                .setCancelable(false)
                .setMessage(getString(R.string.install_app_error, deviceName))
                .setNegativeButton("Fechar") { dialog, _ ->
                }
                .create()
                .show()
        }
    }

    override fun displayEmptyState() {
        // An empty result offers a retry, which comes back through onClickTryAgain.
        presenter.displayTryAgain()
    }
    //endregion

    //region Loading
    override fun showLoading() {
        // Loading is drawn as the controller's selectedDevice in its connecting state inside the
        // list.
        presenter.displayConnectingDevice(controller.selectedDevice)
    }

    override fun hideLoading() {
    }
    //endregion

    //region DeviceListViewPresenter.Listener
    override fun onClickCancel() {
        // Plain dismiss, unlike the connection path, so it relies on being called from a tap
        // before the state is saved.
        this.dismiss()
    }

    override fun onClickTryAgain() {
        // A retry reuses the same start call that onViewCreated makes.
        controller.onStart()
    }

    override fun onClickDeviceCell(device: Device) {
        controller.onDeviceSelected(device)
    }
    //endregion
}
