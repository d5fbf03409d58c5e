/*
 * Wires the feed use case: a Retrofit FeedService inside FeedRepositoryImpl inside
 * GetShortVideosUseCaseImpl.
 */
package com.selvoro.shortvideos.network.factories

import com.selvoro.shortvideos.network.domain.usecases.GetShortVideosUseCase
import com.selvoro.shortvideos.network.domain.usecases.GetShortVideosUseCaseImpl
import com.selvoro.shortvideos.network.feed.config.RetrofitClient
import com.selvoro.shortvideos.network.feed.repositories.FeedRepositoryImpl
import com.selvoro.shortvideos.network.feed.services.FeedService

object FeedGetShortVideosUseCaseFactory {
    fun make(): GetShortVideosUseCase {
        // This RetrofitClient is the feed.config one, not the ga one used for events.
        val feedService = RetrofitClient.buildService(FeedService::class.java)

        return GetShortVideosUseCaseImpl(FeedRepositoryImpl(feedService))
    }
}
