/*
 * Builds the search module's own Koin container and declares what it holds: networking and storage
 * singletons, repositories, use cases and view models. init stores the tenant URI and then creates
 * the container that get() and SearchKoinComponent return. Lookups run down a chain from view
 * models through use cases and repositories to the APIs, the database and the preferences.
 */
package com.selvoro.search.di

import android.content.Context
import androidx.room.Room
import com.google.gson.GsonBuilder
import com.selvoro.architecture.SharedPreferencesManager
import com.selvoro.search.data.SearchRepositoryImpl
import com.selvoro.search.data.SpeciesRepositoryImpl
import com.selvoro.search.data.local.SearchDatabase
import com.selvoro.search.data.mapper.RecentSearchMapper
import com.selvoro.search.data.mapper.SearchSuggestionsMapper
import com.selvoro.search.data.mapper.SpeciesMapper
import com.selvoro.search.data.remote.client.SearchApi
import com.selvoro.search.data.remote.client.SpeciesApi
import com.selvoro.search.data.remote.model.SpeciesResponse
import com.selvoro.search.data.remote.model.ThumbnailDeserilizer
import com.selvoro.search.domain.repository.ISearchRepository
import com.selvoro.search.domain.repository.SpeciesRepository
import com.selvoro.search.domain.usecase.DeleteRecentSearchUseCaseImpl
import com.selvoro.search.domain.usecase.GetQueryUseCaseImpl
import com.selvoro.search.domain.usecase.GetRecentSearchUseCaseImpl
import com.selvoro.search.domain.usecase.IDeleteRecentSearchUseCase
import com.selvoro.search.domain.usecase.IGetQueryUseCase
import com.selvoro.search.domain.usecase.IGetRecentSearchUseCase
import com.selvoro.search.domain.usecase.ISaveQueryUsecase
import com.selvoro.search.domain.usecase.ISaveRecentSearchUseCase
import com.selvoro.search.domain.usecase.ISearchUseCase
import com.selvoro.search.domain.usecase.SaveQueryUseCaseImpl
import com.selvoro.search.domain.usecase.SaveRecentSearchUseCaseImpl
import com.selvoro.search.domain.usecase.SearchUseImpl
import com.selvoro.search.domain.usecase.SpeciesUseCase
import com.selvoro.search.domain.usecase.SpeciesUseCaseImpl
import com.selvoro.search.presentation.viewmodel.SearchViewModel
import com.selvoro.search.presentation.viewmodel.SpeciesViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object SearchSDK {

    /**
     * Set only by init; reading it through get() before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchKoin: KoinApplication
    /**
     * Read when the lazily created Retrofit single is first built, not at init, so a later change
     * does not reach an existing Retrofit.
     */
    var tenantURI: String? = null

    private fun searchSDKInit(context: Context): KoinApplication =
            koinApplication {
                androidLogger(Level.ERROR)
                androidContext(context)
                val modules = listOf(repositoryModule, useCaseModule, viewModelModule)
                koin.unloadModules(modules)
                modules(modules)
            }

    fun get(): KoinApplication {
        return searchKoin
    }

    /**
     * Calling init again replaces the container, so later lookups get fresh singletons instead of
     * the earlier ones.
     */
    internal fun init(context: Context, tenantURI: String) {
        this.tenantURI = tenantURI
        searchKoin = searchSDKInit(context)
    }
}

/**
 * Each use case is one shared instance per container. get() resolves the repository by the
 * constructor parameter's type, which must be bound in repositoryModule.
 */
val useCaseModule = module {
    single<ISearchUseCase> {
        SearchUseImpl(repository = get())
    }
    single<SpeciesUseCase> {
        SpeciesUseCaseImpl(repository = get())
    }
    single<ISaveRecentSearchUseCase> {
        SaveRecentSearchUseCaseImpl(repository = get())
    }
    single<IGetRecentSearchUseCase> {
        GetRecentSearchUseCaseImpl(repository = get())
    }
    single<IDeleteRecentSearchUseCase> {
        DeleteRecentSearchUseCaseImpl(repository = get())
    }
    single<ISaveQueryUsecase> {
        SaveQueryUseCaseImpl(repository = get())
    }
    single<IGetQueryUseCase> {
        GetQueryUseCaseImpl(repository = get())
    }
}

/**
 * Chain from OkHttp to Retrofit to the API interfaces. Each single is built once on first request
 * and reused by everything that depends on it.
 */
val repositoryModule = module {
    single {
        provideOkhttp()
    }
    single {
        provideRetrofit(okHttpClient = get())
    }
    single {
        provideApi(get())
    }
    single {
        provideSpeciesApi(get())
    }
    single {
        provideDatabase(androidContext())
    }
    single {
        SharedPreferencesManager(
            androidContext(),
            "GLOBO.COM.SEARCH"
        )
    }
    single {
        SearchSuggestionsMapper()
    }
    single {
        SpeciesMapper()
    }
    single {
        RecentSearchMapper()
    }
    single<SpeciesRepository> {
        // Dispatchers.IO is passed directly rather than resolved from Koin, so the container
        // cannot swap it.
        SpeciesRepositoryImpl(speciesApi = get(), mapper = get(), dispatcher = Dispatchers.IO)
    }
    single<ISearchRepository> {
        SearchRepositoryImpl(
            searchApi = get(),
            mapper = get(),
            recentSearchMapper = get(),
            recentSearchDao = get<SearchDatabase>().recentSearchDao(),
            sharedPreferencesManager = get(),
            dispatcher = Dispatchers.IO
        )
    }
}

/**
 * viewModel definitions give a new instance per ViewModel owner, while the use cases injected into
 * them are the shared singletons above.
 */
val viewModelModule = module {
    viewModel {
        SearchViewModel(
            useCase = get(),
            saveRecentSearchUseCase = get(),
            getRecentSearchUseCase = get(),
            deleteRecentSearchUseCase = get(),
            saveQueryUseCase = get(),
            getQueryUseCase = get()
        )
    }

    viewModel {
        SpeciesViewModel(
            speciesUseCase = get(),
            getQueryUseCaseImpl = get()
        )
    }
}

/**
 * HttpLoggingInterceptor starts at level NONE, so it logs nothing unless its level is changed. The
 * connect timeout keeps OkHttp's default.
 */
private fun provideOkhttp(): OkHttpClient {
    return OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor())
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {

    // Registered for the exact SpeciesThumbnail class, so a thumbnail sent as a primitive becomes
    // null instead of failing the whole response.
    val gson = GsonBuilder()
        .registerTypeAdapter(SpeciesResponse.SpeciesThumbnail::class.java, ThumbnailDeserilizer)
        .create()

    return Retrofit.Builder()
        .baseUrl(SearchSDK.tenantURI ?: throw Exception("Tenant not defined"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
}

private fun provideApi(retrofit: Retrofit): SearchApi = retrofit.create(SearchApi::class.java)

private fun provideSpeciesApi(retrofit: Retrofit): SpeciesApi = retrofit.create(SpeciesApi::class.java)

/**
 * The application context keeps the database from holding an Activity. The destructive fallback
 * drops and recreates tables on a version change that has no migration, losing stored data.
 */
private fun provideDatabase(context: Context): SearchDatabase =
    Room.databaseBuilder(
        context.applicationContext,
        SearchDatabase::class.java,
        "search_database"
    ).fallbackToDestructiveMigration().build()
