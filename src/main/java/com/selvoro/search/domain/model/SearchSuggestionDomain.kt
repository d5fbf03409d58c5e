/*
 * A search entry tagged by Type as a suggestion, a recent search or a query, with SUGGESTION as
 * the default.
 */
package com.selvoro.search.domain.model

import kotlin.text.contains

data class SearchSuggestionDomain(
        val title: String,
        val url: String,
        val parent: String,
        val product: String,
        val type: Type = Type.SUGGESTION) {
    enum class Type {
        SUGGESTION,
        RECENT,
        QUERY
    }

    /**
     * Checks the URL only, not type; for example, a URL containing "/busca/json/?q=x" returns
     * true.
     */
    fun isSuggestion() = url.contains("/busca/json/")
}
