/*
 * Callbacks from search rows; only `onSearchClick` must be implemented, while delete and
 * query-search clicks default to doing nothing.
 */
package com.selvoro.search.presentation.ui

import com.selvoro.search.domain.model.SearchSuggestionDomain

internal interface SearchListener {
    fun onDeleteClick(search: SearchSuggestionDomain) {}
    fun onSearchClick(search: SearchSuggestionDomain)
    fun onQuerySearchClick(search: SearchSuggestionDomain) {}
}
