package tv.com.selvoro.globocastsdk.api.connector

import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.core.deviceService.Device

/**
 * Relays Sdk session events to registered listeners. Connection state itself is always read from
 * Sdk, never stored here.
 */
class GlobocastConnector {

    /**
     * The instance for the actual sdk
     */
    private val sdk: Sdk get() = Sdk

    /**
     * List to access connectionListeners in weakReference
     */
    internal val connectionListeners = ListenerList<GlobocastConnectionListener>()

    /**
     * Just to register to receive SDK messages on connect/disconnect
     */
    private inner class ConnectionListener : Sdk.SessionListener {

        // Every callback hops to the UI thread before notifying, whichever thread Sdk uses.
        override fun onCastSessionStarted(device: Device) {
            onMain {
                // Entries are read through get() and may be cleared. A listener with no other
                // strong reference silently stops receiving events.
                connectionListeners.list.forEach {
                    it.get()?.onGlobocastConnect(device)
                }
            }
        }

        // lastInfo may be null, and listeners receive it as is.
        override fun onCastSessionEnded(lastInfo: PlaybackInfo?) {
            onMain {
                connectionListeners.list.forEach {
                    it.get()?.onGlobocastDisconnect(lastInfo)
                }
            }
        }

        // Only failures to start a session come here. An ended session goes to onCastSessionEnded.
        override fun onCastSessionFailedToStart(error: GlobocastError) {
            onMain {
                connectionListeners.list.forEach {
                    it.get()?.onGlobocastConnectionFailed(error)
                }
            }
        }

        private fun onMain(action: () -> Unit) {
            ThreadingManager.default.runOnUI(action)
        }
    }

    /**
     *  Listener registered with the sdk on init.
     */
    private val connectionListener = ConnectionListener()

    /**
     * Each new GlobocastConnector adds its own listener to the shared Sdk. Nothing here
     * unregisters it, so every configure call adds one more.
     */
    init {
        sdk.addListener(connectionListener)
    }

    /*
     *
     * Public methods
     *
     */

    /**
     * Terminates connection with cast device.
     */
    fun disconnect() {
        // Ends the connection through the Sdk's device connector. Listeners are told only if Sdk
        // reports the session end back through SessionListener.
        sdk.deviceConnector.disconnect()
    }

    /**
     * Adds the connectionListener object to the connection status.
     *
     * @param listener the listener that will receive the events about connection status.
     */
    fun addConnectionListener(listener: GlobocastConnectionListener) {
        // Keep a strong reference to the listener elsewhere. Entries are read back through get()
        // and can be cleared.
        connectionListeners.addListener(listener)
    }

    /**
     * Removes the connectionListener object from the observable event status.
     *
     * @param listener the listener that will not receive the events about connection status anymore.
     */
    fun removeConnectionListener(listener: GlobocastConnectionListener) {
        connectionListeners.removeListener(listener)
    }

    /*
     *
     * Connection
     *
     */

    /**
     * If there is a connection active.
     */
    val isConnected: Boolean
        get() = sdk.isConnected

    /**
     * Details of device the application is connected.
     */
    val connectedDevice: Device?
        get() = sdk.connectedDevice

}
