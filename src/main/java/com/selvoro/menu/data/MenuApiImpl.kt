/*
 * Builds the menu-items query for the injected Apollo tenant and converts the Apollo call into a
 * Flow of raw responses. Responses whose data is null are passed through unchanged, and
 * MenuRepositoryImpl turns them into an error.
 */
package com.selvoro.menu.data

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toFlow
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery
import com.menu.apollographql.apollo.sample.type.Tenant
import kotlinx.coroutines.flow.Flow

internal class MenuApiImpl(
    private val apolloClient: ApolloClient,
    private val apolloTenant: Tenant
) : MenuApi {

    override fun getMenuData(): Flow<Response<GetMenuItemsByTenantIdQuery.Data>> {
        return apolloClient.query(
            GetMenuItemsByTenantIdQuery
                .builder()
                .tenantId(apolloTenant)
                .build()
        ).toFlow()
    }
}
