/*
 * Hands out HttpClient instances: a plain HttpClientImpl with an optional request timeout, or a
 * DeviceValidationHttpClient wrapping a plain client built with the default timeout.
 */
package com.selvoro.globoid.connect.core.networking.di

import com.selvoro.globoid.connect.core.networking.client.DeviceValidationHttpClient
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.client.HttpClientImpl

object HttpClientProvider {

    fun provideHttpClient(requestTimeOut: Long = 0): HttpClient {
        return HttpClientImpl(requestTimeOut)
    }

    fun provideDeviceValidationHttpClient(): HttpClient = DeviceValidationHttpClient(provideHttpClient())
}
