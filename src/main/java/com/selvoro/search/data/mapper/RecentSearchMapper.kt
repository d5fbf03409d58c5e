package com.selvoro.search.data.mapper

import com.selvoro.architecture.internal.BaseMapper
import com.selvoro.search.data.local.entity.RecentSearch
import com.selvoro.search.domain.model.SearchSuggestionDomain

class RecentSearchMapper : BaseMapper.ToDomain<RecentSearch, SearchSuggestionDomain>,
    BaseMapper.ToEntity<RecentSearch, SearchSuggestionDomain> {

    /**
     * Every stored search maps to the RECENT type, whatever it was when saved.
     */
    override fun toDomain(entity: RecentSearch): SearchSuggestionDomain {
        return SearchSuggestionDomain(
            title = entity.title,
            url = entity.url,
            parent = entity.parent,
            product = entity.product,
            type = SearchSuggestionDomain.Type.RECENT
        )
    }

    /**
     * The timestamp is set at conversion time, so each save counts as the latest use of that url.
     */
    override fun toEntity(domain: SearchSuggestionDomain): RecentSearch {
        return RecentSearch(
            url = domain.url,
            product = domain.product,
            parent = domain.parent,
            title = domain.title,
            timestamp = System.currentTimeMillis()
        )
    }
}
