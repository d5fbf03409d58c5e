/*
 * Authenticates a kid by POSTing a serialized AuthKidRequest to the kids auth endpoint through the
 * authenticated service template. The endpoint is resolved once, at construction, from the
 * settings environment. Each execute call builds a fresh request, stores it in the overridden
 * request property and then delegates to the inherited execute, whose result comes from
 * handleResponse. The three event fields tag this operation for analytics.
 */
package com.selvoro.globoid.connect.kids.authkidservice

import android.net.Uri
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.kids.networking.KidsConfiguration
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidRequest
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidResponse
import okhttp3.Request
import okhttp3.Response

internal class AuthKidServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<AuthKidResponse>(accountService), AuthKidService {

    /**
     * Computed once per instance, so a later change to the settings environment does not reach an
     * existing service.
     */
    val endpoint: Uri = KidsConfiguration(connectSetting.environment).authKidEndpoint()
    override var request: Request? = null

    override fun handleResponse(response: Response): AuthKidResponse {
        return Deserializer().fromResponse(response, AuthKidResponse::class.java)
    }

    override val operationEvent = OperationEventType.AUTH_KID
    override val successEvent = SuccessEventType.AUTH_KID
    override val errorEvent = ErrorEventType.AUTH_KID_ERROR

    override suspend fun execute(authKidRequest: AuthKidRequest): AuthKidResponse {
        // Must come before super.execute(): the inherited call takes no arguments, so this
        // property is what carries the body.
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(endpoint, Serializer().toRequest(authKidRequest))
        return super.execute()
    }
}
