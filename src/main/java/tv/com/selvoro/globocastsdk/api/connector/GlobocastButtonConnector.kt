package tv.com.selvoro.globocastsdk.api.connector

import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.view.router.CastButtonViewRouter
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

/**
 * Relays cast button clicks from the router to registered listeners on the UI thread.
 */
class GlobocastButtonConnector {

    /**
     *
     * Internal entities
     *
     */

    // the router for the cast button
    private val sdk
        get() = GlobocastViewRouter.shared.castButtonRouter

    // list to access connectionListeners in weakReference
    internal val connectionListeners = ListenerList<GlobocastButtonListener>()

    // just to register to receive cast button click messages
    private inner class ConnectionListener:
        CastButtonViewRouter.CastButtonListener {

        // Dispatch is posted to the UI thread, so listeners never run on the router's calling
        // thread. Entries whose get() returns null are skipped.
        override fun onCastButtonClicked() {
            onMain {
                connectionListeners.list.forEach {
                    it.get()?.onGloboButtonCastClick()
                }
            }
        }

        private fun onMain(action: () -> Unit) {
            ThreadingManager.default.runOnUI(action)
        }

    }

    // listener registered with the cast button router on init
    private val connectionListener = ConnectionListener()

    /**
     * Registration happens once per instance during construction. This class never removes it.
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
     * Adds the listener object to the cast button click events.
     *
     * @param listener the listener that will receive the cast button click events.
     */
    fun addConnectionListener(listener: GlobocastButtonListener) {
        connectionListeners.addListener(listener)
    }

    /**
     * Removes the listener object from the cast button click events.
     *
     * @param listener the listener that will not receive the cast button click events anymore.
     */
    fun removeConnectionListener(listener: GlobocastButtonListener) {
        connectionListeners.removeListener(listener)
    }
}
