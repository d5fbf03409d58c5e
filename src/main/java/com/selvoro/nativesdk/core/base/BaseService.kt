package com.selvoro.nativesdk.core.base

import com.selvoro.nativesdk.data.remote.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the banner's remote services: the Retrofit API of the storage host that keeps the
 * banner's JSON document.
 */
abstract class BaseService {

    protected val lgpdApiService: ApiClient = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiClient::class.java)

    companion object {
        const val BASE_URL = "https://object-storage.example/"
    }
}
