/*
 * Wires the favorites feature into four Koin modules: the GraphQL client, the repository, the use
 * case and the feed view model. The Apollo client's OkHttp interceptor asks the repository
 * singleton for its current token on every request. The repository receives a lambda that calls
 * get(), so the dependency it returns is resolved only when the repository invokes it. All four
 * modules have to be loaded together, because the use case needs the repository and the client
 * needs both the repository and this adapter.
 */
package com.selvoro.nativesdk.myfavorites.core.di

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.newfavorites.type.CustomType
import com.selvoro.nativesdk.myfavorites.data.remote.MyFavoritesRepositoryImpl
import com.selvoro.nativesdk.myfavorites.domain.repository.MyFavoritesRepository
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFeedViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The favorites GraphQL service. Requests carry the signed-in user's token, the last one the
 * repository was called with.
 */
private const val FAVORITES_GRAPHQL_URL = "https://favoritos.news-portal.example/graphql"

/**
 * DateTime values come as ISO-8601 UTC text, e.g. "2024-05-01T12:30:00Z".
 */
private val dateTimeAdapter = object : CustomTypeAdapter<Date> {
    // A new formatter is built on each call because SimpleDateFormat keeps mutable state and is
    // not thread-safe. The quoted 'Z' is literal text, and only the UTC zone makes it true.
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Only the exact pattern parses: "2024-05-01T12:30:00.123Z" or a "+02:00" offset makes parse
    // throw ParseException.
    override fun decode(value: CustomTypeValue<*>): Date = format().parse(value.value.toString())!!

    override fun encode(value: Date): CustomTypeValue<*> = CustomTypeValue.fromRawValue(format().format(value))
}

val serviceModule = module {
    single {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = get<MyFavoritesRepository>().getCurrentToken()
                // The repository is looked up per request, so each call carries whatever token
                // getCurrentToken() returns at that moment.
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                )
            }
            .build()
        ApolloClient.builder()
            .serverUrl(FAVORITES_GRAPHQL_URL)
            .okHttpClient(okHttpClient)
            .addCustomTypeAdapter(CustomType.DATETIME, dateTimeAdapter)
            .build()
    }
}

val repositoryModule = module {
    single<MyFavoritesRepository> { MyFavoritesRepositoryImpl { get() } }
}

val useCaseModule = module {
    factory { MyFavoritesUseCase(get()) }
}

val myFavoritesFeedModule = module {
    viewModel { MyFavoritesFeedViewModel(get()) }
}
