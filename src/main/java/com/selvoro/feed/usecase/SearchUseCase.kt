/*
 * Declares the contract for reading search categories as a list.
 */
package com.selvoro.feed.usecase

import com.selvoro.feed.model.SearchCategoriesItem

interface SearchUseCase {
    fun getCategories(): List<SearchCategoriesItem>
}
