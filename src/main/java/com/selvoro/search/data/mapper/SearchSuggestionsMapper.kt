/*
 * Turns a suggestions response into one domain suggestion per featuredContent item, in order. Each
 * null field becomes an empty string, and type is not passed, so the constructor default applies,
 * unlike RecentSearchMapper, which sets RECENT.
 */
package com.selvoro.search.data.mapper

import com.selvoro.architecture.internal.BaseMapper
import com.selvoro.search.data.remote.model.SearchSuggestionsResponse
import com.selvoro.search.domain.model.SearchSuggestionDomain

class SearchSuggestionsMapper : BaseMapper.ToDomain<SearchSuggestionsResponse, List<SearchSuggestionDomain>> {

    override fun toDomain(entity: SearchSuggestionsResponse): List<SearchSuggestionDomain> {
        return entity.featuredContent.map {
            SearchSuggestionDomain(
                title = it.title ?: "",
                url = it.url ?: "",
                parent = it.parent ?: "",
                product = it.product ?: "",
            )
        }
    }
}
