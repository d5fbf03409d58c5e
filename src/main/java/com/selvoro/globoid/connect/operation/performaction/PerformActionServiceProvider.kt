/*
 * Assembles PerformActionServiceImpl from the collaborators it is given, plus the global settings
 * and an HTTP client it looks up itself.
 */
package com.selvoro.globoid.connect.operation.performaction

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.operation.userinfo.UserInfoService
import com.selvoro.globoid.connect.tracking.domain.usecase.TrackUseCase

internal class PerformActionServiceProvider(
    private val stateManager: StateManager,
    private val accountService: AccountService,
    private val userInfoService: UserInfoService,
    private val sendEvent: SendEventUseCase,
    private val trackUseCase: TrackUseCase
) {
    /**
     * The settings and the client are read on each provide call, not at construction. Unlike
     * UserInfoServiceProvider, no request timeout is passed to the client.
     */
    fun provide(): PerformActionService = PerformActionServiceImpl(
        stateManager = stateManager,
        accountService = accountService,
        userInfoService = userInfoService,
        sendEvent = sendEvent,
        trackUseCase = trackUseCase,
        settings = GloboIdSettingsInstance.globoIdSettings,
        httpClient = HttpClientProvider.provideHttpClient()
    )
}
