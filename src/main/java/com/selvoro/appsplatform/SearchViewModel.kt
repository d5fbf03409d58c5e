/*
 * Supplies search categories as explore items: every read of categories asks SearchUseCase for its
 * list and maps each entry's title, URL and thumbnail URL into a NativeSearch.ExploreItem.
 */
package com.selvoro.appsplatform

import androidx.lifecycle.ViewModel
import com.selvoro.feed.model.SearchCategoriesItem
import com.selvoro.feed.usecase.SearchUseCase
import com.selvoro.search.domain.model.NativeSearch

class SearchViewModel(private val searchUseCase: SearchUseCase) : ViewModel() {

    val categories: List<NativeSearch.ExploreItem>?
        get() = mapToExploreItem(searchUseCase.getCategories())

    private fun mapToExploreItem(categories: List<SearchCategoriesItem>?): List<NativeSearch.ExploreItem>? {
        // A null list from the use case stays null; an empty one maps to an empty list.
        return categories?.map {
            NativeSearch.ExploreItem(
                it.title,
                it.url,
                it.thumbnailURL
            )
        }
    }
}
