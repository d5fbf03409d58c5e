/*
 * Implements CoverageRepository over HTTP. One method hands a full raw coverage URL to RawService,
 * and three build GET URLs from baseUrl, a path constant, the tenant and an id. Each response is
 * deserialized through Ktor's body() into its response model, which is then converted into the
 * matching domain entity before being returned.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.service

import com.selvoro.portfoliokmmlib.getHttpClient
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive.HighlightPostsResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive.HistoricalResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive.PostResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.service.raw.RawService
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity
import com.selvoro.portfoliokmmlib.coverage.domain.repository.CoverageRepository
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class CoverageService(private val baseUrl: String) : CoverageRepository {

    /**
     * Each path starts and ends with a slash, so baseUrl is joined without a separator and the
     * tenant is appended without a leading slash.
     */
    companion object {
        private const val LIVE = "/live/"
        private const val KEYPOINTS = "/keypoints/"
        private const val LIVE_POSTS = "/live-post/"
    }

    /**
     * Holds a client obtained once at construction, whereas the other fetch methods call
     * getHttpClient on every request.
     */
    private val rawService = RawService(getHttpClient())

    override suspend fun fetchCoverageEntity(urlRawCoverage: String): CoverageEntity {
        val response = rawService.fetchRawResponse(urlRawCoverage)
        return response.convertToCoverageEntity()
    }

    override suspend fun fetchAllPosts(
        tenant: String,
        idLive: String
    ): HistoricalEntity {
        val client = getHttpClient()
        val response: HistoricalResponse = client
            .get {
                // For tenant "t" and idLive "42" this yields baseUrl followed by "/live/t/42".
                url("${baseUrl}${LIVE}$tenant/$idLive")
            }.body()
        return response.convertToEntity()
    }

    override suspend fun fetchHighlightPosts(
        tenant: String,
        idLive: String
    ): HighlightPostsEntity {
        val client = getHttpClient()
        val response: HighlightPostsResponse = client
            .get {
                url("${baseUrl}${KEYPOINTS}$tenant/$idLive")
            }.body()
        return response.convertToEntity()
    }

    override suspend fun fetchPost(
        tenant: String,
        idPost: String
    ): PostBodyEntity {
        val client = getHttpClient()
        val response: PostResponse = client
            .get {
                url("${baseUrl}${LIVE_POSTS}$tenant/$idPost")
            }.body()
        // The payload is wrapped, so the entity is built from the post field rather than from the
        // response itself.
        return response.post.convertToEntity()
    }
}
