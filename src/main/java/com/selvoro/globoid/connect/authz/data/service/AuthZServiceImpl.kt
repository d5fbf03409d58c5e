/*
 * Runs the two AuthZ lookups as authenticated POSTs. The JSON body carries a type and an optional
 * AEID list. Each execute overload sets request for its endpoint and then delegates to the shared
 * template, so the assignment must come first. Both overloads share one response parser and one
 * set of analytics events. Endpoints come from DevicesConfiguration, built for the current
 * environment on every call.
 */
package com.selvoro.globoid.connect.authz.data.service

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.authz.domain.model.AEID
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.Response

/**
 * AuthZ: the AEIDs of a type the user holds (POST /api/v1/authorize/aeid-type), or which of the
 * given AEIDs the user holds (POST /api/v1/authorize/aeid).
 */
internal class AuthZServiceImpl(accountService: AccountService) :
    AuthenticatedServiceTemplate<List<AEID>>(accountService), AuthZService {

    /**
     * Stays null until an execute overload assigns it.
     */
    override var request: okhttp3.Request? = null

    override val operationEvent = OperationEventType.AUTHZ_AUTHORIZE
    override val successEvent = SuccessEventType.AUTHZ_AUTHORIZE
    override val errorEvent = ErrorEventType.AUTHZ_AUTHORIZE_ERROR

    /**
     * This is a getter, not a stored value: the environment is read from GloboIdSettingsInstance
     * on each call, so the settings must be initialized by then.
     */
    private val configuration get() = DevicesConfiguration(GloboIdSettingsInstance.globoIdSettings.environment)

    override suspend fun execute(aeidType: String): List<AEID> {
        // Passes null for aeids, which asks for every AEID of the type instead of checking a list.
        request = Request.buildPost(configuration.authZAeidTypeEndpoint(), Serializer().toRequest(AeidRequest(aeidType, null)))
        return super.execute()
    }

    override suspend fun execute(aeidType: String, aeids: List<String>): List<AEID> {
        // The given list is sent as it is; an empty list is not turned into null.
        request = Request.buildPost(configuration.authZAeidEndpoint(), Serializer().toRequest(AeidRequest(aeidType, aeids)))
        return super.execute()
    }

    /**
     * Parses with Gson directly. A null body, a JSON null or a missing aeids key all yield an
     * empty list; malformed JSON still throws from Gson.
     */
    override fun handleResponse(response: Response): List<AEID> =
        Gson().fromJson(response.body?.string(), AeidResponse::class.java)?.aeids.orEmpty()

    /**
     * Request body shape: type is always sent, and aeids is filled only by the list overload.
     */
    private data class AeidRequest(
        @SerializedName("type") val type: String,
        @SerializedName("aeids") val aeids: List<String>?
    )

    /**
     * Nullable, so an absent key maps to null and then, through orEmpty, to an empty list.
     */
    private data class AeidResponse(@SerializedName("aeids") val aeids: List<AEID>?)
}
