/*
 * Builds a separate Koin application for the menu feature, wiring the GraphQL client, API,
 * repository, use case and view model. init stores the tenant code and then builds the
 * application, and MenuKoinComponent implementers resolve from it. The tenant is only read when
 * the first single that needs it is created. setTenant therefore reloads the modules so those
 * tenant-bound singles are rebuilt. Calling get before init throws, because menuKoin is lateinit.
 */
package com.selvoro.menu.di

import com.selvoro.architecture.enum_.Tenant
import com.selvoro.menu.data.MenuApi
import com.selvoro.menu.data.MenuApiImpl
import com.selvoro.menu.data.MenuRepositoryImpl
import com.selvoro.menu.domain.mapper.MenuItemMapper
import com.selvoro.menu.domain.repository.MenuRepository
import com.selvoro.menu.domain.usecase.GetMenuUseCase
import com.selvoro.menu.domain.usecase.GetMenuUseCaseImpl
import com.selvoro.menu.presentation.viewmodel.MenuViewModel
import android.content.Context
import com.apollographql.apollo.ApolloClient
import com.menu.apollographql.apollo.sample.type.Tenant as ApolloTenant
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import org.koin.dsl.module

public object MenuSDK {

    private lateinit var menuKoin: KoinApplication
    /**
     * Tenant code read by provideTenantToApollo. It is null until init or setTenant runs.
     */
    private var tenant: String? = null

    private fun menuSDKInit(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val modules = listOf(
                repositoryModule,
                useCaseModule,
                viewModelModule
            )
            // Drop any previously loaded copies before loading the modules again
            koin.unloadModules(modules)
            modules(modules)
        }
    }

    public fun get(): KoinApplication {
        return menuKoin
    }

    public fun getTenant(): String? {
        return tenant
    }

    public fun init(context: Context, tenant: Tenant) {
        MenuSDK.tenant = tenant.code
        menuKoin = menuSDKInit(context)
    }

    /**
     * Changes the tenant and reloads the Koin modules so tenant-bound singles are rebuilt.
     */
    public fun setTenant(tenant: String?) {
        this.tenant = tenant
        // Before init there is nothing to reload, and a later init overwrites this tenant with its
        // own argument.
        if (::menuKoin.isInitialized) {
            val modules = listOf(
                repositoryModule,
                useCaseModule,
                viewModelModule
            )
            menuKoin.koin.unloadModules(modules)
            menuKoin.modules(modules)
        }
    }
}

private const val GRAPHQL_URL = "https://native.example/graphql"

/**
 * Singles are created once per loaded module set. Resolving MenuApi triggers the tenant lookup and
 * the Apollo client build.
 */
internal val repositoryModule = module {
    single { provideOkhttp() }
    single { provideTenantToApollo() }
    single { provideApolloClient(okHttpClient = get()) }
    single { MenuApiImpl(apolloTenant = get(), apolloClient = get()) as MenuApi }
    single { MenuItemMapper() }
    single {
        MenuRepositoryImpl(menuApi = get(), menuItemMapper = get()) as MenuRepository
    }
}

internal val useCaseModule = module {
    single { GetMenuUseCaseImpl(repository = get()) as GetMenuUseCase }
}

internal val viewModelModule = module {
    // Each view model owner gets its own MenuViewModel, while all of them share the single use
    // case.
    viewModel { MenuViewModel(useCase = get()) }
}

/**
 * The Apollo client always targets the fixed GRAPHQL_URL and reuses the single OkHttp client.
 */
private fun provideApolloClient(okHttpClient: OkHttpClient): ApolloClient =
    ApolloClient.builder()
        .serverUrl(GRAPHQL_URL)
        .okHttpClient(okHttpClient)
        .build()

fun provideOkhttp(): OkHttpClient {
    // Interceptors run in the order they are added, so the logger sees the rebuilt request.
    // HttpLoggingInterceptor's default level logs nothing.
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
 * MenuSDK.getTenant() must equal the raw value of G1, GE or GSHOW, or this throws
 * IllegalArgumentException when MenuApi is first resolved, since singles are built lazily.
 */
private fun provideTenantToApollo(): ApolloTenant =
    when (MenuSDK.getTenant()) {
        // Only these three raw values map to a tenant. Any other code, including null, reaches the
        // exception below.
        ApolloTenant.G1.rawValue() -> ApolloTenant.G1
        ApolloTenant.GE.rawValue() -> ApolloTenant.GE
        ApolloTenant.GSHOW.rawValue() -> ApolloTenant.GSHOW
        else -> throw IllegalArgumentException("A valid tenant must be provided")
    }
