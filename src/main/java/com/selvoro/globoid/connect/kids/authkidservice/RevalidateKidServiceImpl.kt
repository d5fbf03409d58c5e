/*
 * Revalidates a kid by POSTing the kid's Globo ID in the body and the current glbid in a header to
 * the kids revalidate endpoint. It uses the authenticated service template the same way kid
 * authentication does. The endpoint is fixed at construction, and each call builds a request and
 * stores it in the overridden property. The inherited execute then runs, and handleResponse
 * deserializes the body into an AuthKidResponse.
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
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

internal class RevalidateKidServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<AuthKidResponse>(accountService), RevalidateKidService {

    val endpoint: Uri = KidsConfiguration(connectSetting.environment).revalidateKidEndpoint()
    override var request: Request? = null

    override fun handleResponse(response: Response): AuthKidResponse {
        return Deserializer().fromResponse(response, AuthKidResponse::class.java)
    }

    override val operationEvent = OperationEventType.REVALIDATE_KID
    override val successEvent = SuccessEventType.REVALIDATE_KID
    override val errorEvent = ErrorEventType.REVALIDATE_KID_ERROR

    override suspend fun execute(
        kidCurrentGlbid: String,
        kidGloboID: String
    ): AuthKidResponse {
        // Only kidGloboID goes into the body. This local shadows the request property, which is
        // why the next line writes this.request.
        val request = AuthKidRequest(kidGloboID)
        this.request = com.selvoro.globoid.connect.core.networking.Request.buildPost(
            endpoint,
            Serializer().toRequest(request),
            Headers.headersOf("Kds-Glbid", kidCurrentGlbid)
        )
        return super.execute()
    }
}
