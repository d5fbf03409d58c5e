/*
 * Turns the SDK's connect and disconnect requests into Cast device selection changes, and reports
 * Cast session lifecycle events to a weakly held DeviceConnectionListener. tryConnect and
 * tryDisconnect record the device in connectingDevice or disconnectingDevice, then ask the service
 * to select or unselect it. SMListener is registered once the CastContext resolves. It reads those
 * two fields to choose which device to report, and clears them as sessions start, end or fail.
 * Session end and start failure also reset discovery through the service.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation

import android.content.Context

import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener

import tv.com.selvoro.chromecastdeviceservice.GoogleCastDevice
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceService
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.weakReferences.WeakListener
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService

internal class GoogleCastConnector(
    val service: GoogleDeviceService,
    val context: Context
) : WeakListener<DeviceConnectionListener>(),
    DeviceService.Connector {

    companion object {
        val TAG: String = GoogleCastConnector::class.java.simpleName
    }

    private val smListener: SMListener
    /**
     * Stays null until the CastContext resolves. Until then, tryDisconnect skips ending the
     * current session.
     */
    private var sessionManager: SessionManager? = null

    init {
        smListener = SMListener(this)
        // Registration is asynchronous, so session events that fire before the CastContext
        // resolves are not observed.
        GoogleDeviceService.castContext(context) {
            val sm = it.sessionManager
            sm.addSessionManagerListener(smListener, CastSession::class.java)
            sessionManager = sm
        }
    }

    /**
     * tryConnect and tryDisconnect each clear the other field, so at most one pending request is
     * recorded at a time.
     */
    private var connectingDevice: Device? = null

    private var disconnectingDevice: Device? = null

    /**
     * A true result only means the request was accepted and the device selected. Connection
     * success arrives later through onConnected, and failure through onConnectionFailed.
     */
    override fun tryConnect(device: Device): Boolean {
        log("tryConnect($device)")
        if (this.service.owns(device)) {
            disconnectingDevice = null
            connectingDevice = device
            this.service.select(device as GoogleCastDevice)
            return true
        }

        return false
    }

    override fun tryDisconnect(device: Device): Boolean {
        log("tryDisconnect($device)")
        if (this.service.owns(device)) {
            connectingDevice = null
            disconnectingDevice = device
            this.service.unselect(device as GoogleCastDevice)
            // Passing false ends the session without stopping the receiver application.
            sessionManager?.endCurrentSession(false)
            return true
        }

        return false
    }

    private fun log(message: String) {
        Logger.default.print(TAG, message)
    }

    class SMListener(private val connector: GoogleCastConnector) : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            connector.log("onSessionStarting($session, ${session.castDevice?.friendlyName})")
        }

        /**
         * If the session has no castDevice, onConnected is skipped but playback is still
         * configured. connectingDevice is left set, so a later end with no disconnect request
         * still reports that device.
         */
        private fun configureSession(session: CastSession) {
            val castDevice = session.castDevice
            val device = if(castDevice != null) GoogleCastDevice(castDevice) else null
            connector.log("configureSession($session)")
            device?.let {
                // Reports a device rebuilt from the session, not the stored connectingDevice
                // instance.
                connector.listener?.onConnected(it, connector)
            }
            connector.service.configure(session)
            connector.disconnectingDevice = null
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            connector.log("onSessionStarted($session, $sessionId, ${session.castDevice?.friendlyName})")
            configureSession(session)
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            connector.log("onSessionResumeFailed(" +
                    "$session, ${CastStatusCodes.getStatusCodeString(error)}, ${session.castDevice?.friendlyName})")
            // A failed resume produces no listener callback. It only restarts discovery.
            resetDiscovery()
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            connector.log("onSessionSuspended(" +
                    "$session, ${CastStatusCodes.getStatusCodeString(reason)}, ${session.castDevice?.friendlyName})")
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            connector.log("onSessionResuming(" +
                    "$session, $sessionId, ${session.castDevice?.friendlyName})")
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            connector.log("onSessionResumed(" +
                    "$session, $wasSuspended, ${session.castDevice?.friendlyName})")
            configureSession(session)
        }

        override fun onSessionEnding(session: CastSession) {
            connector.log("onSessionEnding($session, ${session.castDevice?.friendlyName})")
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            val errorCode = CastStatusCodes.getStatusCodeString(error)
            connector.log("onSessionEnded(" +
                    "$session, ${errorCode}, ${session.castDevice?.friendlyName})")
            // A pending disconnect takes priority over a pending connect. For example, after
            // tryDisconnect(A) the end reports A. When neither field is set, the reported device
            // is null.
            val device = connector.disconnectingDevice ?: connector.connectingDevice
            // Status 0 counts as a clean end. Any other code is reported as a GlobocastError
            // carrying the code's string name.
            if (error != 0) {
                connector.listener?.onDisconnected(device, connector, GlobocastError(Error(errorCode)))
            } else {
                connector.listener?.onDisconnected(device, connector)
            }
            connector.connectingDevice = null
            connector.disconnectingDevice = null
            resetDiscovery()
        }

        override fun onSessionStartFailed(session: CastSession, statusCode: Int) {
            val errorCode = CastStatusCodes.getStatusCodeString(statusCode)
            connector.log("onSessionStartFailed(" +
                    "$session, $errorCode, ${session.castDevice?.friendlyName})")
            // A start failure reaches the listener only when a connect request is pending.
            // Otherwise it is just logged and discovery is not reset.
            connector.connectingDevice?.let { device ->
                connector.listener?.onConnectionFailed(device, GlobocastError(Error(errorCode)))
                connector.connectingDevice = null
                resetDiscovery()
            }
        }

        private fun resetDiscovery() {
            connector.log("resetDiscovery()")
            connector.service.resetDiscovery()
        }

    }
}
