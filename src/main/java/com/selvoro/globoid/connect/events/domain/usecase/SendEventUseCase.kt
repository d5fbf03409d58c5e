/*
 * Sends one monitoring event in the background when the current user should be tracked. invoke
 * first asks ShouldTrackUserUseCase. It then gathers the ID, app settings, framework data and a
 * signed-in flag into EventParameters and posts them through EventService, dropping any send
 * failure. The companion builds the whole dependency graph once from a Context, shares one
 * EventService between the tracking check and the sender, and caches the result.
 */
package com.selvoro.globoid.connect.events.domain.usecase

import android.content.Context

import com.selvoro.globoid.connect.account.domain.usecase.GetGloboIdUseCase
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.GloboIdConnectFramework
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.events.data.model.EventParameters
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.data.service.EventService
import com.selvoro.globoid.connect.events.data.service.EventServiceProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

internal class SendEventUseCase private constructor(
    private val shouldTrackUser: ShouldTrackUserUseCase,
    private val eventService: EventService,
    private val accountService: AccountService,
    private val getGloboId: GetGloboIdUseCase
) {

    /**
     * Each call starts a fresh scope on the IO dispatcher and returns its Job at once, so the
     * caller is not suspended, and cancelling the caller's own scope does not stop the send.
     */
    operator fun invoke(action: MonitoringAction, message: String) = CoroutineScope(Dispatchers.IO).launch {
        if (!shouldTrackUser()) {
            return@launch
        }

        // When no ID is found, glId carries the literal text null rather than being left empty.
        val parameters = EventParameters(
            glId = getGloboId() ?: "null",
            action = action,
            message = message,
            app = GloboIdSettingsInstance.globoIdSettings.productSettings.productName,
            platform = GloboIdConnectFramework.platform,
            version = GloboIdConnectFramework.versionName,
            clientId = GloboIdSettingsInstance.globoIdSettings.clientID,
            userStatus = getUserStatus()
        )

        // A failed send is dropped, so it never reaches this scope unhandled.
        runCatching { eventService.sendEvent(action, message, parameters) }
    }

    /**
     * Any failure while reading tokens, other than a cancellation, counts as signed out, and the
     * token values are discarded.
     */
    private suspend fun getUserStatus(): String {
        return try {
            accountService.getGloboTokensFromAccount()

            return "signed_in"
        } catch (ex: CancellationException) {
            // Rethrown so the launched job still stops when cancelled, instead of the cancellation
            // being reported as signed out.
            throw ex
        } catch (ex: Exception) {
            return "signed_out"
        }
    }

    companion object {

        private var instance: SendEventUseCase? = null

        /**
         * Only the first call uses its context; later calls return the cached instance whatever
         * context they pass.
         */
        fun get(context: Context): SendEventUseCase {
            instance?.let {
                return it
            }

            val stateManager = SharedPreferencesStateManager.getInstance()
            val eventService = EventServiceProvider().provide()
            val accountService = AccountServiceProvider(context).provide()
            val getGloboIdUseCase = GetGloboIdUseCase(accountService)

            return SendEventUseCase(
                shouldTrackUser = ShouldTrackUserUseCase(stateManager, eventService, getGloboIdUseCase),
                eventService = eventService,
                accountService = accountService,
                getGloboId = getGloboIdUseCase
            ).apply {
                instance = this
            }
        }
    }
}
