/*
 * Implements the coverage use case as a pure pass-through. Each method forwards its arguments
 * unchanged to the injected repository and returns its result. It adds no caching, mapping or
 * error handling, so repository exceptions reach the caller.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.usecase

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity
import com.selvoro.portfoliokmmlib.coverage.domain.repository.CoverageRepository

class CoverageUseCaseImpl(
    override val repository: CoverageRepository
) : CoverageUseCase {

    /**
     * rawCoverage becomes the repository's urlRawCoverage argument.
     */
    override suspend fun getCoverage(rawCoverage: String): CoverageEntity {
        return repository.fetchCoverageEntity(rawCoverage)
    }

    override suspend fun getAllPosts(tenant: String, idLive: String): HistoricalEntity {
        // The named first argument is followed by a positional one, which Kotlin accepts only
        // while tenant keeps its own position in the parameter list.
        return repository.fetchAllPosts(tenant = tenant, idLive)
    }

    override suspend fun getHighlightPosts(tenant: String, idLive: String): HighlightPostsEntity {
        return repository.fetchHighlightPosts(tenant = tenant, idLive)
    }

    override suspend fun getPost(tenant: String, idPost: String): PostBodyEntity {
        return repository.fetchPost(tenant = tenant, idPost)
    }


}
