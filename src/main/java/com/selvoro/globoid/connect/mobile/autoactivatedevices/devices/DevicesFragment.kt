/*
 * Shows nearby devices for automatic activation and a manual activation fallback. The screen is
 * driven by a presenter that `onCreate` builds from an `NsdManager` and the argument bundle. The
 * presenter calls back into the `show`/`hide` and update methods. These switch between a loading
 * panel, two troubleshooting panels and the device list, always on the UI thread and only while
 * the fragment is added. Two `CountDownTimer`s guard the waits: 10 s for discovery, which leads to
 * troubleshooting, and 6 s for a device code, which leads to code troubleshooting. Both timers are
 * cancelled in `onStop`, and the code timer is started again in `onStart` if it was running.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices

import android.net.nsd.NsdManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentAuthImpl
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list.DeviceListAdapter
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list.DeviceListItem
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Needed for the unchecked cast of the serializable extra to `Map<String, String>` in
 * `extractAdditionalParameters`.
 */
@Suppress("UNCHECKED_CAST")
class DevicesFragment : Fragment(), DevicesContracts.View, DevicesContracts.Listener {

    /**
     * Stays null when there is no `NsdManager` or no arguments bundle; every use goes through
     * `?.`, so presenter calls then do nothing.
     */
    override var presenter: DevicesContracts.Presenter? = null
    private var loadingCountDownTimer: CountDownTimer? = null
    private var codeCountDownTimer: CountDownTimer? = null
    /**
     * Remembers that the code wait was in progress, because `onStop` cancels the timer; cleared
     * when the timer finishes or `hideCodeCountDown` runs.
     */
    private var codeCountDownRunning = false
    /**
     * Created once with an empty list and this fragment as the listener for device taps; its items
     * are replaced by `updateDevicesList`.
     */
    private val devicesListAdapter = DeviceListAdapter(emptyList(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built only when both the `NsdManager` and the arguments are available,
        // and before `super.onCreate`.
        ContextCompat.getSystemService(requireContext(), NsdManager::class.java)?.let { nsdManager ->
            this.arguments?.let { arguments ->

                val additionalParameters =
                    extractAdditionalParameters(arguments)

                presenter =
                    DevicesContainer(
                        this,
                        additionalParameters,
                        requireContext(),
                        nsdManager
                    ).presenter
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // `start` runs in a coroutine tied to the view lifecycle, so it is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start()
        }
        presenter?.publishScreenViewEvent()
        // `CountDownTimer.start` counts from the full duration, so a resumed code wait lasts
        // another 6 s, not the time that was left.
        if (codeCountDownRunning) {
            codeCountDownTimer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.stop()
        // The discovery timer and the code timer are cancelled here.
        loadingCountDownTimer?.cancel()
        codeCountDownTimer?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_devices, container, false)
        setupToolbar(view, R.drawable.ic_arrow_back)
        // Without arguments the adapter keeps its default parameters and neither bottom action
        // gets a click listener.
        arguments?.let {
            setupDevicesListAdapter(it)
            setupManualActivationButton(view, it)
        }
        // The timers are only created here; `showLoading` and `showCodeCountDown` start them.
        setupLoadingCountDownTimer()
        setupCodeCountDownTimer()
        setupHelpCenterLink(view)
        return view
    }

    private fun setupToolbar(view: View, iconRes: Int) {
        view.findViewById<ImageView>(R.id.toolbar_icon).setImageDrawable(
            ContextCompat.getDrawable(view.context, iconRes)
        )
        view.findViewById<ImageView>(R.id.toolbar_icon).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupLoadingCountDownTimer() {
        // `DISCOVER_DEVICE_TIMEOUT` of 10 s becomes 10000 ms. The 1 ms interval only drives the
        // empty `onTick`, so only `onFinish` has an effect.
        loadingCountDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(DISCOVER_DEVICE_TIMEOUT), 1L) {
            override fun onFinish() {
                presenter?.showTroubleshooting()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }

    private fun setupCodeCountDownTimer() {
        // `RECEIVE_DEVICE_CODE_TIMEOUT` of 6 s becomes 6000 ms; `onFinish` clears the running flag
        // so a later `onStart` does not start the wait again.
        codeCountDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(RECEIVE_DEVICE_CODE_TIMEOUT), 1L) {
            override fun onFinish() {
                codeCountDownRunning = false
                presenter?.showCodeTroubleshooting()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }

    private fun setupHelpCenterLink(view: View) {
        view.findViewById<AppCompatTextView>(R.id.tv_not_found_button).setOnClickListener {
            presenter?.showTroubleshooting()
        }
    }

    private fun setupDevicesListAdapter(arguments: Bundle) {
        devicesListAdapter.additionalParameters = extractAdditionalParameters(arguments)
    }

    private fun setupManualActivationButton(view: View, arguments: Bundle) {
        // Only a successful external session closes the host activity; cancel and failure leave
        // the user on this screen.
        val externalUserAgentResult = object : ExternalUserAgentSessionResult() {
            override fun onSuccess() {
                requireActivity().finish()
            }

            override fun onCancel() {
            }

            override fun onFailure(error: Throwable) {
            }
        }

        view.findViewById<BottomAction>(R.id.manual_activation_action)
            .setPrimaryActionOnClickListener {
                presenter?.showDevicesContainer()
            }

        view.findViewById<BottomAction>(R.id.manual_activation_action).setSecondActionOnClickListener {
            // The analytics hit is published before the external user agent is opened for manual
            // activation.
            EventBus.publisher.publish(HitEventType.AUTO_ACTIVATE_DEVICE_MANUAL_ACTIVATION)
            ExternalUserAgentAuthImpl(requireContext()).activateDevice(
                extractAdditionalParameters(arguments),
                externalUserAgentResult
            )
        }
    }

    /**
     * A missing extra yields an empty map, so callers always get a non-null map.
     */
    private fun extractAdditionalParameters(arguments: Bundle): Map<String, String> {
        return (arguments.getSerializable("activateDevicesAdditionalParametersExtra")
                ?: emptyMap<String, String>()) as Map<String, String>
    }

    /**
     * Posts to the UI thread so the presenter may call from any thread. It is skipped when the
     * fragment is not added, because `requireActivity` would otherwise throw.
     */
    override fun showLoading() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
                // If `hideLoading` does not come within 10 s, `onFinish` asks the presenter for
                // troubleshooting.
                loadingCountDownTimer?.start()
            }
        }
    }

    override fun hideLoading() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
                // Cancelling here prevents troubleshooting from appearing after the loading panel
                // has already closed.
                loadingCountDownTimer?.cancel()
            }
        }
    }

    override fun showCodeCountDown() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
                // The flag is set together with the start so `onStart` can resume the wait after a
                // stop.
                codeCountDownRunning = true
                codeCountDownTimer?.start()
            }
        }
    }

    override fun hideCodeCountDown() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
                // Clearing the flag keeps `onStart` from restarting a wait that is already over.
                codeCountDownRunning = false
                codeCountDownTimer?.cancel()
            }
        }
    }

    /**
     * Shows the general troubleshooting panel and hides the other two panels. Both bottom actions
     * get their troubleshooting texts.
     */
    override fun showTroubleshootingContainer() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.let { view ->
                    view.findViewById<LinearLayout>(R.id.devices_troubeshooting_container).visibility = View.VISIBLE
                    view.findViewById<ConstraintLayout>(R.id.devices_code_troubleshooting_container).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.devices_list_container).visibility = View.GONE
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setPrimaryActionText(
                        getString(R.string.auto_activate_devices_troubleshooting_primary_bottom_action_message)
                    )
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setSecondActionText(
                        getString(R.string.auto_activate_devices_troubleshooting_bottom_action_message)
                    )
                }
            }
        }
    }

    /**
     * Same as `showTroubleshootingContainer` but shows the code troubleshooting panel; the action
     * texts are the same.
     */
    override fun showCodeTroubleshootingContainer() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.let { view ->
                    view.findViewById<LinearLayout>(R.id.devices_troubeshooting_container).visibility = View.GONE
                    view.findViewById<ConstraintLayout>(R.id.devices_code_troubleshooting_container).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.devices_list_container).visibility = View.GONE
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setPrimaryActionText(
                        getString(R.string.auto_activate_devices_troubleshooting_primary_bottom_action_message)
                    )
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setSecondActionText(
                        getString(R.string.auto_activate_devices_troubleshooting_bottom_action_message)
                    )
                }
            }
        }
    }

    /**
     * The adapter and a new layout manager are set each time the list is shown. The primary action
     * text is set to empty while the list is visible.
     */
    override fun showDevicesContainer() {
        if (isAdded) {
            requireActivity().runOnUiThread {
                view?.let { view ->
                    view.findViewById<LinearLayout>(R.id.devices_list_container).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.devices_troubeshooting_container).visibility = View.GONE
                    view.findViewById<ConstraintLayout>(R.id.devices_code_troubleshooting_container).visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.devices_list).apply {
                        adapter = devicesListAdapter
                        layoutManager = LinearLayoutManager(context)
                    }
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setPrimaryActionText("")
                    view.findViewById<BottomAction>(R.id.manual_activation_action).setSecondActionText(
                        getString(R.string.auto_activate_devices_with_devices_bottom_action_message)
                    )
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row with `notifyDataSetChanged`, since no item
     * diff is computed.
     */
    override fun updateDevicesList(devices: List<DeviceListItem>) {
        if (isAdded) {
            requireActivity().runOnUiThread {
                devicesListAdapter.items = devices
                devicesListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Ends the whole activation flow by closing the host activity.
     */
    override fun finishAutoAtivate() {
        requireActivity().finish()
    }

    /**
     * Called by the list adapter when a device is chosen; the ID is passed on to the presenter
     * unchanged.
     */
    override fun tryActivateDevice(deviceID: String) {
        presenter?.activateDevice(deviceID)
    }

    companion object {
        /**
         * Values are in seconds; the timer setup converts them to milliseconds.
         */
        private const val DISCOVER_DEVICE_TIMEOUT = 10L
        private const val RECEIVE_DEVICE_CODE_TIMEOUT = 6L
    }
}
