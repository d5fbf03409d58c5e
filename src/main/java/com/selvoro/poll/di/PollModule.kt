/*
 * Declares the poll feature's Koin modules: the view model, the network stack, the repositories
 * with their on-device stores, and the use cases. Moshi, Retrofit, the services, the data sources
 * and the repositories are singletons. Use cases are factories, so each injection gets a new
 * instance over the same shared repositories. The base URL is read from PollSDK.environment only
 * once, when Retrofit is first resolved, so switching the environment afterwards does not affect
 * the existing instance. Every module has to be loaded for the view model's eight dependencies to
 * resolve.
 */
package com.selvoro.poll.di

import com.selvoro.poll.data.adapter.PollTypeAdapter
import com.selvoro.poll.data.local.LastVoteLocalDataSource
import com.selvoro.poll.data.local.RemainingVotesLocalDataSource
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.data.remote.CassinoRoyaleService
import com.selvoro.poll.data.remote.RawPollDataSource
import com.selvoro.poll.data.remote.RawPollDataSourceImpl
import com.selvoro.poll.data.remote.RawService
import com.selvoro.poll.data.remote.VegasService
import com.selvoro.poll.data.remote.VegasServiceImpl
import com.selvoro.poll.data.repository.poll.PollRepository
import com.selvoro.poll.data.repository.poll.PollRepositoryImpl
import com.selvoro.poll.data.repository.voting.VotingRepository
import com.selvoro.poll.data.repository.voting.VotingRepositoryImpl
import com.selvoro.poll.domain.usecase.BeginVoteUseCase
import com.selvoro.poll.domain.usecase.CommitVoteUseCase
import com.selvoro.poll.domain.usecase.GetLastVoteUseCase
import com.selvoro.poll.domain.usecase.GetPollUseCase
import com.selvoro.poll.domain.usecase.GetRemainingVotesUseCase
import com.selvoro.poll.domain.usecase.GetResultsUseCase
import com.selvoro.poll.domain.usecase.LoadVegasUseCase
import com.selvoro.poll.domain.usecase.UpdateLastVoteUseCase
import com.selvoro.poll.domain.usecase.UpdateRemainingVotesUseCase
import com.selvoro.poll.ui.PollViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Poll server (CassinoRoyaleService) by PollSDK.environment; RawService takes full URLs.
private const val QA_CASSINO_ROYALE_URL = "https://qa.polls.example/"
private const val PROD_CASSINO_ROYALE_URL = "https://polls.example/"

internal val viewModelModule = module {
    // Each get() is resolved by the type of the matching constructor parameter, so every one of
    // the eight types needs a binding in a loaded module.
    viewModel { PollViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}

internal val networkModule = module {
    single {
        // PollTypeAdapter is added before KotlinJsonAdapterFactory, so Moshi asks it first for the
        // types it handles. The reflective factory covers the remaining Kotlin classes.
        Moshi.Builder()
            .add(PollTypeAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
    }
    single {
        // Any environment other than QA, including one added later, goes to the production host.
        Retrofit.Builder()
            .baseUrl(if (PollSDK.environment == PollEnvironment.QA) QA_CASSINO_ROYALE_URL else PROD_CASSINO_ROYALE_URL)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .build()
    }
    single { get<Retrofit>().create(CassinoRoyaleService::class.java) }
    single { get<Retrofit>().create(RawService::class.java) }
    // Unlike the two Retrofit services, this service is built from the application context that
    // Koin was started with.
    single<VegasService> { VegasServiceImpl(androidContext()) }
}

internal val repositoryModule = module {
    single<RawPollDataSource> { RawPollDataSourceImpl(get()) }
    // Both local stores use androidContext(), so Koin must have been started with androidContext
    // set, or resolution fails.
    single { RemainingVotesLocalDataSource(androidContext()) }
    single { LastVoteLocalDataSource(androidContext()) }
    single<PollRepository> { PollRepositoryImpl(get(), get(), get()) }
    single<VotingRepository> { VotingRepositoryImpl(get(), get()) }
}

internal val useCaseModule = module {
    factory { LoadVegasUseCase(get()) }
    factory { GetPollUseCase(get()) }
    factory { BeginVoteUseCase(get()) }
    factory { CommitVoteUseCase(get()) }
    factory { GetResultsUseCase(get()) }
    factory { GetRemainingVotesUseCase(get()) }
    factory { UpdateRemainingVotesUseCase(get()) }
    factory { GetLastVoteUseCase(get()) }
    factory { UpdateLastVoteUseCase(get()) }
}
