/*
 * Koin module that loads search categories from the bundled JSON asset with Gson and feeds them
 * into the search use case and view model.
 */
package com.selvoro.appsplatform.di

import com.selvoro.appsplatform.SearchViewModel
import com.selvoro.feed.model.SearchCategories
import com.selvoro.feed.usecase.SearchUseCase
import com.selvoro.feed.usecase.SearchUseCaseImpl
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

const val fileName = "SearchTopics.json"

val searchModule = module {
    // A factory, so the asset is reopened and reparsed on every request; use closes the reader
    // even if parsing throws.
    factory {
        BufferedReader(InputStreamReader(androidContext().assets.open(fileName))).use { reader ->
            Gson().fromJson(
                reader,
                SearchCategories::class.java
            )
        }
    }
    factory<SearchUseCase> { SearchUseCaseImpl(get<SearchCategories>()) }
    viewModel { SearchViewModel(get()) }
}
