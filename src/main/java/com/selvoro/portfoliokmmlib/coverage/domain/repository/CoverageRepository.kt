/*
 * Suspending data-access contract that the coverage use case delegates to. One call loads a
 * coverage entity from a raw URL string. The other three load post data keyed by a tenant plus
 * either a live id or a post id.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.repository

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity

interface CoverageRepository {
    suspend fun fetchCoverageEntity(urlRawCoverage: String): CoverageEntity
    suspend fun fetchAllPosts(tenant: String, idLive: String): HistoricalEntity
    suspend fun fetchHighlightPosts(tenant: String, idLive: String): HighlightPostsEntity
    suspend fun fetchPost(tenant: String, idPost: String): PostBodyEntity
}
