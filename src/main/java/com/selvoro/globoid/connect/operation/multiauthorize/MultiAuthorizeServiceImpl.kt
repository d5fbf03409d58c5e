/*
 * Asks the backend for the signed-in user's status on several services in one call. It follows the
 * single-service flow: execute stores the POST in request, then runs the inherited template. A
 * success body becomes a map from service id to status. A failed HTTP response whose body still
 * lists statuses is surfaced as MultiAuthorizeServiceErrorException carrying that map.
 */
package com.selvoro.globoid.connect.operation.multiauthorize

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response

/**
 * POST /api/v1/authorize/service {serviceIds}: one status per service.
 */
internal class MultiAuthorizeServiceImpl(accountService: AccountService) :
    AuthenticatedServiceTemplate<Map<Int, AuthorizeStatus>>(accountService), MultiAuthorizeService {

    /**
     * Holds the request built by the latest execute; it is null until execute runs.
     */
    override var request: okhttp3.Request? = null

    /**
     * These are the start, success and failure events for this operation, handed to the template.
     */
    override val operationEvent = OperationEventType.MULTI_AUTHORIZE
    override val successEvent = SuccessEventType.MULTI_AUTHORIZE
    override val errorEvent = ErrorEventType.MULTI_AUTHORIZE_ERROR

    override suspend fun execute(serviceIDs: List<Int>): Map<Int, AuthorizeStatus> {
        // Must be set before super.execute(), which has no parameters and works from this
        // property.
        request = Request.buildPost(
            DevicesConfiguration(GloboIdSettingsInstance.globoIdSettings.environment).multiAuthorizeEndpoint(),
            Serializer().toRequest(MultiAuthorizeRequest(serviceIDs))
        )
        return super.execute()
    }

    /**
     * A missing services list or an unreadable body throws. An empty services list gives an empty
     * map and counts as a success.
     */
    override fun handleResponse(response: Response): Map<Int, AuthorizeStatus> =
        parse(response.body?.string()) ?: throw IllegalStateException("multi-authorize: no statuses")

    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Map<Int, AuthorizeStatus>>,
        error: Throwable
    ) {
        // An error body with an empty services list still yields a non-null empty map, so it is
        // wrapped as an answer rather than passed on as the raw error.
        val statuses = (error as? HttpResponseException)?.let { parse(it.response.body?.string()) }
        super.resumeWithException(cancellableContinuation, statuses?.let { MultiAuthorizeServiceErrorException(it) } ?: error)
    }

    private fun parse(body: String?): Map<Int, AuthorizeStatus>? = try {
        // Entries without a status are dropped instead of failing, so the map can hold fewer keys
        // than ids asked for. For example, [{1, AUTHORIZED}, {2, null}] gives {1=AUTHORIZED}. With
        // a repeated serviceId, associate keeps the last entry.
        Gson().fromJson(body, MultiAuthorizeResponse::class.java)?.services
            ?.filter { it.status != null }
            ?.associate { it.serviceId to it.status!! }
    } catch (e: Exception) {
        null
    }

    /**
     * Ids 1 and 2 serialize as {"serviceIds": [1, 2]}; an empty list is sent as [].
     */
    private data class MultiAuthorizeRequest(@SerializedName("serviceIds") val serviceIds: List<Int>)
    /**
     * One element of the services array; status is nullable so that unmapped entries can be
     * filtered out.
     */
    private data class ServiceStatus(
        @SerializedName("serviceId") val serviceId: Int,
        @SerializedName("status") val status: AuthorizeStatus?
    )
    private data class MultiAuthorizeResponse(@SerializedName("services") val services: List<ServiceStatus>?)
}
