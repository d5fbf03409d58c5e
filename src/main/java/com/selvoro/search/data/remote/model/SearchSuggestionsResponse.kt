/*
 * Gson model for the suggestion reply, holding a query string and its featured-content entries.
 */
package com.selvoro.search.data.remote.model

import com.google.gson.annotations.SerializedName

data class SearchSuggestionsResponse(
    @SerializedName("query")
    val query: String,
    @SerializedName("featured_content")
    val featuredContent: List<FeatureContentResponse>
)
