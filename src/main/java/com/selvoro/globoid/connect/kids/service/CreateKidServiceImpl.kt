/*
 * Sends a CreateKid as a POST to the kids endpoint through the authenticated service template and
 * turns rejected requests into kids errors. Each execute call serializes its argument into the
 * request property and then hands control to the template's execute. The success body is ignored,
 * so a completed call yields Unit. Failures pass through handleChangePasswordServiceException
 * before the parent resumes the caller with them.
 */
package com.selvoro.globoid.connect.kids.service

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
import com.selvoro.globoid.connect.kids.error.KidsException
import com.selvoro.globoid.connect.kids.networking.KidsConfiguration
import com.selvoro.globoid.connect.kids.request.CreateKid
import com.selvoro.globoid.connect.kids.response.KidError
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection
import com.selvoro.globoid.connect.core.networking.Request as GloboIdRequest

class CreateKidServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService),
    CreateKidService {

    /**
     * Analytics event types that the template reports for this operation's start, success and
     * failure.
     */
    override val operationEvent: OperationEventType = OperationEventType.CREATE_KID
    override val successEvent: SuccessEventType = SuccessEventType.CREATE_KID
    override val errorEvent: ErrorEventType = ErrorEventType.CREATE_KID_ERROR

    /**
     * Nothing is read from a successful response, so the Unit result comes from this empty body.
     */
    override fun handleResponse(response: Response) {
    }

    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        // The error is translated first, so a caller waiting on the continuation gets a
        // KidsException for a 400 and not the raw HTTP error.
        super.resumeWithException(cancellableContinuation, handleChangePasswordServiceException(error))
    }

    // A 400 response carries a KidError body, surfaced as a KidsException
    private fun handleChangePasswordServiceException(error: Throwable): Throwable {
        return when (error) {
            is HttpResponseException -> {
                when (error.response.code()) {
                    // Only status 400 is unwrapped; every other code, and any error that is not an
                    // HttpResponseException, is passed on unchanged.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        val kidError = Deserializer().fromResponse(error.response, KidError::class.java)
                        KidsException(kidError.error)
                    }
                    else -> error
                }
            }
            else -> error
        }
    }

    /**
     * Computed once at construction from the settings' environment; the list, update and delete
     * services also use this endpoint.
     */
    val endpoint: Uri = KidsConfiguration(connectSetting.environment).kidsEndpoint()

    /**
     * Starts as null and is replaced on every execute call with a request built from that call's
     * argument.
     */
    override var request: Request? = null

    override suspend fun execute(createKid: CreateKid) {
        // Must be assigned before super.execute() so that the template sends this call's body.
        request = GloboIdRequest.buildPost(endpoint, Serializer().toRequest(createKid))
        super.execute()
    }
}
