/*
 * Use-case contract that mirrors the coverage repository one-to-one, each suspend method returning
 * the same entity type as its repository counterpart.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.usecase

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity
import com.selvoro.portfoliokmmlib.coverage.domain.repository.CoverageRepository

interface CoverageUseCase {
    /**
     * This is public in the interface, so any holder of a CoverageUseCase can also reach the
     * repository directly.
     */
    val repository: CoverageRepository

    suspend fun getCoverage(rawCoverage: String): CoverageEntity
    suspend fun getAllPosts(tenant: String, idLive: String): HistoricalEntity
    suspend fun getHighlightPosts(tenant: String, idLive: String): HighlightPostsEntity
    suspend fun getPost(tenant: String, idPost: String): PostBodyEntity
}
