/*
 * Declares the Retrofit suspend call that fetches one numbered page of species results for a
 * query, parsed as a list.
 */
package com.selvoro.search.data.remote.client

import com.selvoro.search.data.remote.model.SpeciesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SpeciesApi {
    @GET("/busca/json/v2?")
    suspend fun getSpecies(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("species") species: String
    ): List<SpeciesResponse>
}
