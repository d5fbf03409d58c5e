/*
 * Runs one asynchronous Apollo query per call and handles the result in its callback. A router in
 * the response replaces both lists in RegexUtilsImpl and is saved as JSON. A failure or a missing
 * router instead saves the fallback regex list, and only when no list is stored yet.
 */
package com.dortavik.navigatorcore.data

import android.content.Context
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.sample.GetUrisByTenantIdQuery
import com.dortavik.navigatorcore.utils.RegexUtilsImpl
import com.google.gson.Gson

/**
 * Loads the tenant's router configuration (regex routes and in-app browser URLs), keeps it in
 * memory for RegexUtilsImpl and stores it in SharedPreferencesManager for later starts. When the
 * query fails and nothing was stored yet, the bundled ConfigGALJsonFallback list is stored instead.
 */
object GraphqlQueries {

    private const val GRAPHQL_URL = "https://native.example/graphql"

    /**
     * Built on first use and shared by every later call.
     */
    private val apolloClient: ApolloClient by lazy {
        ApolloClient.builder()
            .serverUrl(GRAPHQL_URL)
            .build()
    }

    fun getUrisByTenantIdQuery(context: Context, tenant: String) {
        // The callback keeps the application context rather than the caller's, so a late response
        // does not hold the caller; the caller's context is used only when that is null.
        val appContext = context.applicationContext ?: context
        apolloClient.query(GetUrisByTenantIdQuery(tenant))
            .enqueue(object : ApolloCall.Callback<GetUrisByTenantIdQuery.Data>() {
                override fun onResponse(response: Response<GetUrisByTenantIdQuery.Data>) {
                    val router = response.data?.router()
                    if (router == null) {
                        saveFallbackIfEmpty(appContext)
                        return
                    }
                    // Null lists become empty lists, which still overwrite the in-memory lists and
                    // the stored config.
                    val inAppBrowserUrls = router.inAppBrowserUrls().orEmpty()
                    val regexRouterList = router.regexRouterList().orEmpty()
                    RegexUtilsImpl.ignoredUriList = inAppBrowserUrls
                    RegexUtilsImpl.regexUriList = regexRouterList
                    SharedPreferencesManager.saveRouterConfig(
                        appContext,
                        Gson().toJson(inAppBrowserUrls),
                        Gson().toJson(regexRouterList)
                    )
                }

                override fun onFailure(e: ApolloException) {
                    saveFallbackIfEmpty(appContext)
                }
            })
    }

    private fun saveFallbackIfEmpty(context: Context) {
        // A stored list is never overwritten here, so a config saved earlier survives a failed
        // query.
        if (SharedPreferencesManager.loadRouterRegexList(context).isNullOrEmpty()) {
            SharedPreferencesManager.saveRouterRegexList(context, ConfigGALJsonFallback.regexRouterList)
        }
    }
}
