/*
 * Fetches the kid profiles by sending an authenticated GET to the kids endpoint, which is built
 * from the configured environment. It plugs into AuthenticatedServiceTemplate by supplying the
 * request, the operation, success and error analytics event types, and a parser that turns the
 * response body into a list. execute only hands off to the template's own execute.
 */
package com.selvoro.globoid.connect.kids.listkidsservice

import android.net.Uri
import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.kids.networking.KidsConfiguration
import com.selvoro.globoid.connect.kids.listkidsservice.dto.ListKidsResponse
import okhttp3.Request
import okhttp3.Response

internal class ListKidsServiceImpl(
  val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
  val accountService: AccountService
) : AuthenticatedServiceTemplate<List<ListKidsResponse>>(accountService), ListKidsService {

  /**
   * Built from the environment in connectSetting. It must be declared before request, because
   * property initializers run in order and request reads it.
   */
  val endpoint: Uri = KidsConfiguration(
    this.connectSetting.environment
  ).kidsEndpoint()

  override var request: Request? = com.selvoro.globoid.connect.core.networking.Request.buildGet(
    this.endpoint
  )

  override val operationEvent = OperationEventType.LIST_KIDS

  override val successEvent = SuccessEventType.LIST_KIDS

  override val errorEvent = ErrorEventType.LIST_KIDS_ERROR

  /**
   * Deserializes the body as an array of ListKidsResponse and copies it into a List, so an empty
   * array gives an empty list.
   */
  override fun handleResponse(response: Response): List<ListKidsResponse> = Deserializer().fromResponse(
    response = response,
    type = Array<ListKidsResponse>::class.java
  ).toList()

  override suspend fun execute(): List<ListKidsResponse> {
    return super.execute()
  }

}
