package com.selvoro.search

import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.model.SpeciesDomain

/**
 * What the host does when the search screen is used: open an explore category, a result or a
 * suggestion, or leave the search.
 */
interface SearchUiEvents {
    fun onExploreItemClick(url: String)
    fun onSearchBackPressed()
    fun onSearchResultItemClick(post: SpeciesDomain)
    fun onSearchSuggestionItemClick(searchDomain: SearchSuggestionDomain)
}
