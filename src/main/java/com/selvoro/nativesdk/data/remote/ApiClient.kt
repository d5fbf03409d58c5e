/*
 * Retrofit interface with one suspending GET whose JSON body becomes an LGPDResponse.
 */
package com.selvoro.nativesdk.data.remote

import com.selvoro.nativesdk.data.entity.LGPDResponse

import retrofit2.http.GET

interface ApiClient {

    @GET("v1/AUTH_YOUR_ACCOUNT_ID/native/lgpd/lgpd-banner-data.json")
    suspend fun callLgpd(): LGPDResponse

}
