/*
 * Internal contract for fetching a tenant's menu as a flow of GraphQL responses.
 */
package com.selvoro.menu.data

import com.apollographql.apollo.api.Response
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery
import kotlinx.coroutines.flow.Flow

internal interface MenuApi {
    fun getMenuData(): Flow<Response<GetMenuItemsByTenantIdQuery.Data>>
}
