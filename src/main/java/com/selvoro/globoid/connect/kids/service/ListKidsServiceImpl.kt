/*
 * Fetches the kids with a GET on the kids endpoint through the authenticated service template and
 * returns them as a list. The request is built once when the object is constructed, so every
 * execute call on one instance sends the same request. handleResponse turns the JSON array body
 * into a List of Kid. No error mapping is added here, so failures reach callers as the template
 * reports them.
 */
package com.selvoro.globoid.connect.kids.service

import android.net.Uri
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.kids.model.Kid
import com.selvoro.globoid.connect.kids.networking.KidsConfiguration
import okhttp3.Request
import okhttp3.Response
import com.selvoro.globoid.connect.core.networking.Request as GloboIdRequest

class ListKidsServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate(accountService),
    ListKidsService {

    override val operationEvent: OperationEventType = OperationEventType.LIST_KIDS
    override val successEvent: SuccessEventType = SuccessEventType.LIST_KIDS
    override val errorEvent: ErrorEventType = ErrorEventType.LIST_KIDS_ERROR

    /**
     * Must stay declared above request: Kotlin runs property initializers in declaration order,
     * and request reads this value.
     */
    val endpoint: Uri = KidsConfiguration(connectSetting.environment).kidsEndpoint()

    /**
     * Built once at construction and never replaced, since a GET has no per-call input.
     */
    override var request: Request? = GloboIdRequest.buildGet(endpoint)

    /**
     * The body is read as an array and then copied to a list; an empty array yields an empty list.
     */
    override fun handleResponse(response: Response): List<Kid> =
        Deserializer().fromResponse(response, Array<Kid>::class.java).toList()

    /**
     * Only delegates, and returns what the template produces from handleResponse.
     */
    override suspend fun execute(): List<Kid> {
        return super.execute()
    }
}
