/*
 * Attaches to a configured web app on a webOS TV and relays its session events to a
 * WebOSApplicationListener. join picks the device's WebOSTVService and subscribes to running-app
 * reports. Each report of the configured appId builds and connects a new web app session, which
 * replaces the previous one. This instance listens to the session, and close tears down the
 * subscription, the session and the device.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import com.connectsdk.core.AppInfo
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession
import com.connectsdk.service.sessions.WebAppSession
import com.connectsdk.service.sessions.WebAppSessionListener
import com.connectsdk.service.sessions.WebOSWebAppSession
import com.selvoro.globoid.network.services.discovery.webos.model.LGConfiguration
import com.selvoro.globoid.network.services.discovery.webos.model.WebOSServiceDevice
import org.json.JSONObject

internal class WebOSApplicationImp(
    private val config: LGConfiguration,
    private val listener: WebOSApplicationListener
) : WebAppSessionListener, WebOSApplication {

    /**
     * Set by join; it is null when the device has no WebOSTVService.
     */
    private var service: WebOSTVService? = null
    var serviceDevice: WebOSServiceDevice? = null
        private set
    var currentSession: WebAppSession? = null
        private set
    var runningAppSubscription: ServiceSubscription<Launcher.AppInfoListener>? = null

    override fun join(serviceDevice: WebOSServiceDevice) {
        this.serviceDevice = serviceDevice
        // Takes the first WebOSTVService among the device's services; the safe cast yields null if
        // there is none.
        this.service = serviceDevice.device.services.firstOrNull { it is WebOSTVService } as? WebOSTVService
        // With no service or no launcher, the ?: branch reports that launching is not supported,
        // and nothing is subscribed.
        this.service?.launcher?.let { launcher ->
            subscribeRunningApp(launcher, config.appId)
        } ?: listener.applicationLaunchNotSupported()
    }

    // Connects to the web app session once the configured app is reported as running
    private fun subscribeRunningApp(launcher: Launcher, appId: String) {
        runningAppSubscription = launcher.subscribeRunningApp(object : Launcher.AppInfoListener{
            override fun onSuccess(appInfo: AppInfo) {
                // Reports for other apps are ignored, while each matching report starts a fresh
                // session.
                if (appInfo.id == appId) {
                    LaunchSession.launchSessionForAppId(appInfo.id).let { session ->
                        WebOSWebAppSession(session, service).let { webAppSession ->
                            connectSession(webAppSession)
                        }
                    }
                }
            }

            override fun onError(error: ServiceCommandError?) {
                // Subscription errors are only printed; the listener is not notified.
                error?.printStackTrace()
            }
        })
    }

    private fun connectSession(webAppSession: WebOSWebAppSession) {
        // The old session's listener is cleared first, so the old session stops reporting to this
        // instance.
        currentSession?.setWebAppSessionListener(null)
        currentSession?.disconnectFromWebApp()
        currentSession = webAppSession
        currentSession?.setWebAppSessionListener(this)
        currentSession?.connect(object : ResponseListener<Any> {
            override fun onSuccess(value: Any?) {
                listener.applicationDidConnect()
            }

            override fun onError(error: ServiceCommandError?) {
                // Connection failures here always pass false for isInstallError.
                listener.applicationFailedToConnect(error, false)
            }
        })
    }

    override fun close() {
        runningAppSubscription?.unsubscribe()

        currentSession?.disconnectFromWebApp()
        serviceDevice?.device?.disconnect()

        // The session's close result decides whether applicationDidClose or
        // applicationDidFailToClose is sent. With no session, neither is sent.
        currentSession?.close(object : ResponseListener<Any> {
            override fun onSuccess(value: Any?) {
                listener.applicationDidClose()
            }

            override fun onError(error: ServiceCommandError?) {
                listener.applicationDidFailToClose(error)
            }
        })
    }

    override fun onWebAppSessionDisconnect(webAppSession: WebAppSession?) {
        listener.applicationDidDisconnect()
    }

    override fun onReceiveMessage(webAppSession: WebAppSession?, message: Any?) {
        // Messages of any other type are dropped.
        if (message is JSONObject) {
            listener.applicationDidReceiveMessage(message)
        }
    }
}
