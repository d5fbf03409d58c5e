/*
 * Told when advertising the device over NSD fails to register.
 */
package com.selvoro.globoid.network.services.server

interface NetworkServerServiceListener {
    fun onNSDServiceRegistrationFailed()
}
