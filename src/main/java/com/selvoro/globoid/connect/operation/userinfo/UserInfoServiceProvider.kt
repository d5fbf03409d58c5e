/*
 * Builds a UserInfoServiceImpl on each provide call, with an HTTP client built from the settings'
 * requestTimeOut, whereas the other providers shown call provideHttpClient with no arguments.
 */
package com.selvoro.globoid.connect.operation.userinfo

import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.statemanager.StateManager

internal class UserInfoServiceProvider(
    private val settings: GloboIdConnectSettings,
    private val stateManager: StateManager
) {
    fun provide(): UserInfoService =
        UserInfoServiceImpl(settings, stateManager, HttpClientProvider.provideHttpClient(settings.requestTimeOut))
}
