/*
 * Supplies categories from the injected SearchCategories, returning a new empty list when its data
 * is null.
 */
package com.selvoro.feed.usecase

import com.selvoro.feed.model.SearchCategories
import com.selvoro.feed.model.SearchCategoriesItem

class SearchUseCaseImpl(private val searchCategories: SearchCategories) : SearchUseCase {
    override fun getCategories(): List<SearchCategoriesItem> {
        return searchCategories.data ?: arrayListOf()
    }
}
