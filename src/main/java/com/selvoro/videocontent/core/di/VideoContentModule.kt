/*
 * Wires the video content feature into Koin, from networking through repository and use case to
 * the view model. Networking objects are singletons, so the first Retrofit built fixes its base
 * URL for the app's lifetime. The tenant base URL is a factory, so it reads VideoContentSDK again
 * on every injection.
 */
package com.selvoro.videocontent.core.di

import com.selvoro.architecture.enum_.Tenant
import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.data.VideoContentRepositoryImpl
import com.selvoro.videocontent.data.remote.IVideoContentApi
import com.selvoro.videocontent.domain.VideoContentRawMapper
import com.selvoro.videocontent.domain.repository.VideoContentRepository
import com.selvoro.videocontent.domain.usecase.VideoContentUseCase
import com.selvoro.videocontent.domain.usecase.VideoContentUseCaseImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Seconds, applied to reads and writes only; the connect timeout keeps OkHttp's default.
 */
const val API_TIMEOUT = 60L
const val BASE_URL = "https://api.videocontent.example/"

fun provideOkHttpClient() = OkHttpClient.Builder()
    .readTimeout(API_TIMEOUT, TimeUnit.SECONDS)
    .writeTimeout(API_TIMEOUT, TimeUnit.SECONDS)
    .addInterceptor(HttpLoggingInterceptor())
    .build()

fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(VideoContentSDK.baseUrl ?: BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()

// Uses the configured base URL when set, otherwise falls back to the tenant's site.
fun provideBaseUrlByTenant(baseUrl: String?): String {
    // An empty string counts as unset and falls through to the tenant site.
    return if (!baseUrl.isNullOrEmpty()) {
        baseUrl.normalizeUrl()
    } else {
        when (VideoContentSDK.tenant) {
            Tenant.GE -> "https://sports.example"
            Tenant.G1 -> "https://news.example"
            Tenant.GSHOW -> "https://shows.example"
            Tenant.RECEITAS -> "https://recipes.example"
            else -> ""
        }
    }
}

fun provideEmzApi(retrofit: Retrofit): IVideoContentApi = retrofit.create(IVideoContentApi::class.java)

val networkModule = module {
    single { provideOkHttpClient() }
    single { provideRetrofit(get()) }
    single { provideEmzApi(get()) }
}

val repositoryModule = module {
    // A factory, so each injection re-reads the current SDK settings.
    factory { provideBaseUrlByTenant(VideoContentSDK.baseUrl) }
    single { VideoContentRawMapper() }
    factory<VideoContentRepository> { VideoContentRepositoryImpl(get(), get()) }
}

val useCaseModule = module {
    factory<VideoContentUseCase> { VideoContentUseCaseImpl(get()) }
}

val viewModelModule = module {
    viewModel { VideoContentViewModel(get()) }
}

// Prefixes the given protocol (https by default) when the URL has none.
fun String.normalizeUrl(protocol: String? = null) = if (startsWith("https://") || startsWith("http://")) {
    this
} else {
    (protocol ?: "https://") + this
}
