/*
 * Sends a kid's updated profile as a PUT to the kids endpoint through the authenticated service
 * template, which reports the update-kid analytics events. execute serializes the request and
 * stores it in the request property, then runs the template's execute, which takes no arguments.
 * When the template resumes with an error, a 400 response becomes an UpdateKidException carrying
 * the server's error text. Other errors pass through unchanged.
 */
package com.selvoro.globoid.connect.kids.updatekidservice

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
import com.selvoro.globoid.connect.kids.updatekidservice.dto.UpdateKidErrorResponse
import com.selvoro.globoid.connect.kids.updatekidservice.dto.UpdateKidRequest
import com.selvoro.globoid.connect.kids.updatekidservice.exception.UpdateKidException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Request
import okhttp3.Response

internal class UpdateKidServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), UpdateKidService {

    /**
     * Resolved once at construction from the settings' environment, so a later settings change
     * does not move an existing instance.
     */
    val endpoint: Uri = KidsConfiguration(connectSetting.environment).kidsEndpoint()

    override val operationEvent: OperationEventType
        get() = OperationEventType.UPDATE_KID

    override val successEvent: SuccessEventType
        get() = SuccessEventType.UPDATE_KID

    override val errorEvent: ErrorEventType
        get() = ErrorEventType.UPDATE_KID_ERROR

    override var request: Request? = null

    override fun handleResponse(response: Response) {
        // A successful update carries nothing to read
    }

    override fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        super.resumeWithException(
            cancellableContinuation,
            error.handleUpdateKidServiceException()
        )
    }

    /**
     * Example: an HttpResponseException with code 400 has its body read as UpdateKidErrorResponse
     * and becomes UpdateKidException(error), while a 401 response or any non-HTTP failure is
     * returned as the same Throwable.
     */
    private fun Throwable.handleUpdateKidServiceException(): Throwable {
        var exception = this
        if (exception is HttpResponseException && exception.response.code == 400) {
            exception = Deserializer()
                .fromResponse(exception.response, UpdateKidErrorResponse::class.java).run {
                    UpdateKidException(error)
                }
        }
        return exception
    }

    override suspend fun execute(
        updateKidRequest: UpdateKidRequest
    ) {
        // Built before super.execute() because that call takes no arguments, so the request
        // property must already hold the PUT with the serialized body.
        request = com.selvoro.globoid.connect.core.networking.Request.buildPut(
            endpoint,
            Serializer().toRequest(updateKidRequest)
        )
        super.execute()
    }
}
