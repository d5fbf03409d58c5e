/*
 * Sends an authenticated DELETE with a serialized DeleteKidRequest body to the kids endpoint, the
 * same endpoint the create service posts to, so only the HTTP method tells the two apart. execute
 * builds the request and then runs AuthenticatedServiceTemplate's execute. A failed call passes
 * through resumeWithException, where a 400 becomes a DeleteKidException carrying the backend's
 * error text.
 */
package com.selvoro.globoid.connect.kids.deletekidservice

import android.net.Uri

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.kids.networking.KidsConfiguration
import com.selvoro.globoid.connect.kids.deletekidservice.dto.DeleteKidRequest
import com.selvoro.globoid.connect.kids.deletekidservice.exception.DeleteKidException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Request
import okhttp3.Response

import com.selvoro.globoid.connect.kids.deletekidservice.dto.DeleteKidErrorResponse

/**
 *
 * Manages the backend call to delete a kid.
 *
 * @param connectSetting used to get the environment.
 * @param accountService implements the account storage.
 */
public class DeleteKidServiceImpl(
    public val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    public val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), DeleteKidService {
    /**
     * Null until execute runs; each call overwrites it with a new DELETE request.
     */
    override var request: Request? = null
    /**
     * Computed once per instance from the settings' environment; it does not change with later
     * requests.
     */
    public val endpoint: Uri = KidsConfiguration(connectSetting.environment).kidsEndpoint()

    /**
     * The operation, success and error event types all identify kid deletion.
     */
    override val operationEvent: OperationEventType = OperationEventType.DELETE_KID
    override val successEvent: SuccessEventType = SuccessEventType.DELETE_KID
    override val errorEvent: ErrorEventType = ErrorEventType.DELETE_KID_ERROR

    /**
     * Nothing to parse: a successful delete resumes the caller with Unit.
     */
    override fun handleResponse(response: Response) {
        // No implementation needed
    }

    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        // Every failure is routed through the mapper below first, so the template resumes with
        // either a DeleteKidException or the untouched original error.
        super.resumeWithException(cancellableContinuation, handleDeleteKidServiceException(error))
    }

    private fun handleDeleteKidServiceException(error: Throwable): Throwable {
        when (error) {
            is HttpResponseException -> {
                // Only a 400 reply has its body decoded as DeleteKidErrorResponse. Any other
                // status, for example 403, and any throwable that is not an HttpResponseException
                // are returned as they came.
                if (error.response.code == 400) {
                    val errorResponse =
                        Deserializer()
                            .fromResponse(error.response, DeleteKidErrorResponse::class.java)

                    return DeleteKidException(errorResponse.error)
                }
            }
        }

        return error
    }

    override suspend fun execute(deleteKidRequest: DeleteKidRequest) {
        // The request body travels with the DELETE, passed by the named argument body, rather than
        // in the URL.
        request = com.selvoro.globoid.connect.core.networking.Request.buildDelete(
            endpoint,
            body = Serializer().toRequest(deleteKidRequest)
        )
        // Called only after request is set, so the template's run uses the DELETE that was just
        // built.
        super.execute()
    }
}
