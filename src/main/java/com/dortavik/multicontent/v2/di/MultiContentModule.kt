/*
 * Declares the Koin modules that build the content screen's chain: view model, then content
 * repository, then Retrofit API client, then one OkHttp client. The network definitions are
 * singletons, so the client, Retrofit and API instances are built once per Koin application.
 * Repository definitions are factories and are rebuilt on every lookup. MultiContentSDK values are
 * read when a definition is resolved, so the base URL must be set before the first network lookup.
 */
package com.dortavik.multicontent.v2.di

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.data.adapter.IgnoreBadDataAdapterFactory
import com.dortavik.multicontent.v2.data.entity.BlockData
import com.dortavik.multicontent.v2.data.remote.ApiContent
import com.dortavik.multicontent.v2.domain.content.repository.ContentRepository
import com.dortavik.multicontent.v2.domain.content.repository.ContentRepositoryImpl
import com.dortavik.multicontent.v2.presentation.MultiContentViewModel
import com.dortavik.multicontent.v2.presentation.MultiContentViewModelImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

val viewModelModule: Module =
    module {
        // get() resolves the ContentRepository factory declared in repositoryModule.
        viewModel<MultiContentViewModel> { MultiContentViewModelImpl(get()) }
    }

val networkModule: Module =
    module {
        single { provideOkHttpClient() }
        single { provideRetrofit(get()) }
        single { provideApiContent(get()) }
    }

val repositoryModule: Module =
    module {
        factory { provideBaseUrlByTenant() }
        // A null contentUrl reaches the repository as an empty string.
        factory<ContentRepository> { ContentRepositoryImpl(get(), MultiContentSDK.contentUrl ?: "") }
    }

/**
 * Seconds; only the read and write timeouts use it, so connect keeps OkHttp's default.
 */
const val API_TIMEOUT = 60L

fun provideOkHttpClient(): OkHttpClient {
    return OkHttpClient.Builder().apply {
        readTimeout(API_TIMEOUT, TimeUnit.SECONDS)
        writeTimeout(API_TIMEOUT, TimeUnit.SECONDS)
        addInterceptor(HttpLoggingInterceptor())
    }.build()
}

fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
    val moshi = Moshi.Builder()
        .add(IgnoreBadDataAdapterFactory())
        .add(PolymorphicJsonAdapterFactory.of(BlockData::class.java, "type")
            .withSubtype(BlockData.CardOfferBlockData::class.java, "card-de-oferta")
            .withSubtype(BlockData.BackstagePhotoData::class.java, "backstage-photo")
            .withDefaultValue(BlockData.EmptyBlockData)
        )
        .add(KotlinJsonAdapterFactory())
        .build()

    return Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .baseUrl(MultiContentSDK.baseUrl?.takeIf { it.isNotEmpty() } ?: "https://api.permutive.app/v2.0/")
        .build()
}

fun provideBaseUrlByTenant(): String {
    return when (MultiContentSDK.tenant) {
        Tenant.G1 -> "https://news.example"
        Tenant.GSHOW -> "https://shows.example"
        Tenant.GE -> "https://sports.example"
        Tenant.RECEITAS -> "https://recipes.example"
        else -> ""
    }
}

fun provideApiContent(retrofit: Retrofit): ApiContent {
    // Retrofit generates the ApiContent implementation from the interface's annotations.
    return retrofit.create(ApiContent::class.java)
}
