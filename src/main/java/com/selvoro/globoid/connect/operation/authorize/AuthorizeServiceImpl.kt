/*
 * Asks the backend whether the signed-in user may use one service. execute first builds the POST
 * into the request property and only then runs the inherited template, which sends it. On success
 * the template passes the response to handleResponse. On failure it passes the error to
 * resumeWithException, which turns an HTTP error whose body still names a status into
 * AuthorizeServiceErrorException.
 */
package com.selvoro.globoid.connect.operation.authorize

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
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response

/**
 * POST /api/v1/authorize {serviceId} with the user's access token. 200 carries the status; a
 * refusal (4xx) that names a status is that status (AuthorizeServiceErrorException), anything
 * else is an error.
 */
internal class AuthorizeServiceImpl(accountService: AccountService) :
    AuthenticatedServiceTemplate<AuthorizeStatus>(accountService), AuthorizeService {

    /**
     * Holds the request built by the latest execute; it is null until execute runs.
     */
    override var request: okhttp3.Request? = null

    /**
     * These are the start, success and failure events for this operation, handed to the template.
     */
    override val operationEvent = OperationEventType.AUTHORIZE
    override val successEvent = SuccessEventType.AUTHORIZE
    override val errorEvent = ErrorEventType.AUTHORIZE_ERROR

    override suspend fun execute(serviceID: Int): AuthorizeStatus {
        // Must be assigned before super.execute(), which has no parameters and works from this
        // property.
        request = Request.buildPost(
            DevicesConfiguration(GloboIdSettingsInstance.globoIdSettings.environment).authorizeEndpoint(),
            Serializer().toRequest(AuthorizeRequest(serviceID))
        )
        return super.execute()
    }

    /**
     * A 200 body without a readable status is an error, not a null result; for example, {} parses
     * to a status of null and throws.
     */
    override fun handleResponse(response: Response): AuthorizeStatus =
        parse(response.body?.string()) ?: throw IllegalStateException("authorize: no status")

    override fun resumeWithException(cancellableContinuation: CancellableContinuation<AuthorizeStatus>, error: Throwable) {
        // Only an HttpResponseException has a body to read. For any other error, or a body without
        // a status, status is null and the original error is passed on unchanged.
        val status = (error as? HttpResponseException)?.let { parse(it.response.body?.string()) }
        super.resumeWithException(cancellableContinuation, status?.let { AuthorizeServiceErrorException(it) } ?: error)
    }

    /**
     * A null body gives null. Malformed JSON also ends as null instead of throwing, and so does a
     * status Gson cannot map, so each caller decides what null means.
     */
    private fun parse(body: String?): AuthorizeStatus? = try {
        Gson().fromJson(body, AuthorizeResponse::class.java)?.status
    } catch (e: Exception) {
        null
    }

    /**
     * For serviceID 42 this serializes as {"serviceId": 42}.
     */
    private data class AuthorizeRequest(@SerializedName("serviceId") val serviceId: Int)
    /**
     * status is nullable because the field may be absent or may not match an enum constant.
     */
    private data class AuthorizeResponse(@SerializedName("status") val status: AuthorizeStatus?)
}
