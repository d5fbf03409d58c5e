package com.selvoro.menu.di

import com.apollographql.apollo.ApolloClient
import com.selvoro.menu.data.MenuApi
import com.selvoro.menu.data.MenuApiImpl
import com.selvoro.menu.data.MenuRepositoryImpl
import com.selvoro.menu.domain.mapper.MenuItemMapper
import com.selvoro.menu.domain.repository.MenuRepository
import com.selvoro.menu.domain.usecase.GetMenuUseCase
import com.selvoro.menu.domain.usecase.GetMenuUseCaseImpl
import com.selvoro.menu.presentation.viewmodel.MenuViewModel
import com.menu.apollographql.apollo.sample.type.Tenant
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private const val GRAPHQL_URL = "https://native.example/graphql"

internal val repositoryModule = module {
    single { provideOkhttp() }
    single { provideTenantToApollo() }
    // Apollo reuses the single OkHttpClient, so its interceptors apply to every GraphQL call.
    single { provideApolloClient(okHttpClient = get()) }
    // The cast registers the definition under MenuApi, so get() for MenuApi resolves it while a
    // request for MenuApiImpl would not.
    single { MenuApiImpl(tenant = get(), apolloClient = get()) as MenuApi }
    single { MenuItemMapper() }
    single {
        MenuRepositoryImpl(menuApi = get(), mapper = get()) as MenuRepository
    }
}

internal val useCaseModule = module {
    single { GetMenuUseCaseImpl(menuRepository = get()) as GetMenuUseCase }
}

internal val viewModelModule = module {
    // Each ViewModel owner gets its own instance, unlike the singles above.
    viewModel { MenuViewModel(getMenuUseCase = get()) }
}

private fun provideApolloClient(okHttpClient: OkHttpClient): ApolloClient =
    ApolloClient.builder()
        .serverUrl(GRAPHQL_URL)
        .okHttpClient(okHttpClient)
        .build()

fun provideOkhttp(): OkHttpClient {
    return OkHttpClient.Builder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()

                // Rebuilds the request with the same method and body
                val request = original.newBuilder()
                    .method(original.method, original.body)
                    .build()
                return chain.proceed(request)
            }
        })
        .addInterceptor(HttpLoggingInterceptor())
        .build()
}

/**
 * MenuSDK.tenant must equal the raw value of G1, GE or GSHOW, or this throws
 * IllegalArgumentException when MenuApi is first resolved, since singles are built lazily.
 */
private fun provideTenantToApollo(): Tenant =
    when (MenuSDK.tenant) {
        Tenant.G1.rawValue() -> Tenant.G1
        Tenant.GE.rawValue() -> Tenant.GE
        Tenant.GSHOW.rawValue() -> Tenant.GSHOW
        else -> throw IllegalArgumentException("A valid tenant must be provided")
    }
