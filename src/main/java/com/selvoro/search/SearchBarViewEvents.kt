/*
 * Declares tracking callbacks for the recent, suggestion, empty-recent and result search views.
 */
package com.selvoro.search

interface SearchBarViewEvents {
    fun trackSearchRecentView()
    fun trackSearchSuggestionView()
    fun trackSearchRecentEmptyView()
    fun trackSearchResultview(query: String, type: String)
}
