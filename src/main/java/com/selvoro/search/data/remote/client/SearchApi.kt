/*
 * Declares a Retrofit suspend call to the suggestion endpoint, sending its four arguments as query
 * parameters and parsing the reply into SearchSuggestionsResponse.
 */
package com.selvoro.search.data.remote.client

import com.selvoro.search.data.remote.model.SearchSuggestionsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("busca/suggest")
    suspend fun getSearchSuggestions(
        @Query("q") query: String,
        @Query("prioritarios") prioritarios: String,
        @Query("score") score: String,
        @Query("size") size: Int
    ): SearchSuggestionsResponse
}
