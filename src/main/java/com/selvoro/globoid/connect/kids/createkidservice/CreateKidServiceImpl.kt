/*
 * Sends an authenticated POST to the kids endpoint to create a kid, and turns a rejected request
 * into a CreateKidException. execute serializes the CreateKidRequest and stores it in the
 * inherited request property, then hands control to AuthenticatedServiceTemplate's execute. Errors
 * return through resumeWithException, which maps them before the caller is resumed.
 */
package com.selvoro.globoid.connect.kids.createkidservice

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
import com.selvoro.globoid.connect.kids.createkidservice.dto.CreateKidErrorResponse
import com.selvoro.globoid.connect.kids.createkidservice.dto.CreateKidRequest
import com.selvoro.globoid.connect.kids.createkidservice.exception.CreateKidException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Request
import okhttp3.Response

/**
 *
 * Manages the backend call to create a kid.
 *
 * @param connectSetting used to get the environment.
 * @param accountService implements the account storage.
 */
public class CreateKidServiceImpl(
    public val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    public val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), CreateKidService {
    /**
     * Starts null and is replaced on each execute call, so it holds the request most recently
     * built.
     */
    override var request: Request? = null
    /**
     * Resolved once, at construction, from the environment of the settings passed in or of the
     * shared default settings.
     */
    public val endpoint: Uri = KidsConfiguration(connectSetting.environment).kidsEndpoint()

    /**
     * These three event types tie the operation, its success and its failure to kid creation.
     */
    override val operationEvent: OperationEventType = OperationEventType.CREATE_KID
    override val successEvent: SuccessEventType = SuccessEventType.CREATE_KID
    override val errorEvent: ErrorEventType = ErrorEventType.CREATE_KID_ERROR

    /**
     * Left empty because the result type is Unit, so the response body is never read on success.
     */
    override fun handleResponse(response: Response) {
        // No implementation needed
    }

    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        // The error is mapped before the continuation is resumed, so the caller gets
        // CreateKidException for a 400 response and the original throwable otherwise.
        super.resumeWithException(cancellableContinuation, handleCreateKidServiceException(error))
    }

    private fun handleCreateKidServiceException(error: Throwable): Throwable {
        when (error) {
            is HttpResponseException -> {
                // Only status 400 is mapped: its body is read as CreateKidErrorResponse and that
                // body's error text becomes the exception message. A 404, a 500 or a non-HTTP
                // throwable falls through to the final return unchanged.
                if (error.response.code == 400) {
                    val errorResponse =
                        Deserializer()
                            .fromResponse(error.response, CreateKidErrorResponse::class.java)

                    return CreateKidException(errorResponse.error)
                }
            }
        }

        return error
    }

    override suspend fun execute(createKidRequest: CreateKidRequest) {
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(
            endpoint,
            Serializer().toRequest(createKidRequest)
        )
        // Runs only after request is assigned, so the overridden property already holds this
        // call's POST.
        super.execute()
    }
}
