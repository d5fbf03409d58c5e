/*
 * Callbacks through which the webOS application layer reports connection, disconnection, closing,
 * incoming JSON messages and launch or connection failures.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import org.json.JSONObject

internal interface WebOSApplicationListener {
    fun applicationDidClose()
    fun applicationDidConnect()
    fun applicationDidDisconnect()
    fun applicationDidFailToClose(error: Error?)
    fun applicationDidReceiveMessage(message: JSONObject)
    fun applicationFailedToConnect(error: Error?, isInstallError: Boolean)
    fun applicationFailedToLaunch(error: Error)
    fun applicationLaunchNotSupported()
}
