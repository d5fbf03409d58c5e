/*
 * Koin module wiring shared singletons: a Boolean MutableLiveData for connectivity, a Retrofit for
 * the recommendation service, an OkHttpClient and a Gson, plus a GsonConverterFactory built per
 * injection from that Gson. Qualified entries must be requested with the same named constant.
 */
package com.selvoro.baseviews.di

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val RECOMMENDATION_BASE_URL = "https://recommendation.example/v3/service/ab/"
const val RECOMMENDATION_SCOPE = "recommendationScope"
const val CONNECTIVITY_LIVE_DATA = "connectivityLiveData"

val baseModule = module {

    single(named(CONNECTIVITY_LIVE_DATA)) {
        MutableLiveData<Boolean>()
    }

    single(named(RECOMMENDATION_SCOPE)) {
        // get() resolves the unqualified OkHttpClient single declared below; Koin resolves it at
        // first use, so declaration order does not matter.
        provideRetrofit(get(), RECOMMENDATION_BASE_URL)
    }

    single { provideOkHttpClient() }

    single { Gson().newBuilder().create() }

    factory { GsonConverterFactory.create(get()) }

}

/**
 * Cria objeto de RETROFIT
 *
 */
fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
    return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
}

fun provideOkHttpClient(): OkHttpClient {
    return OkHttpClient.Builder().build()
}
