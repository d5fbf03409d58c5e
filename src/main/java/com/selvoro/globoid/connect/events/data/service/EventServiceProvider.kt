/*
 * Builds one EventServiceImpl lazily on the first provide call and returns that same instance
 * afterward, per provider object.
 */
package com.selvoro.globoid.connect.events.data.service

import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider

internal class EventServiceProvider {

    private val service: EventService by lazy {
        EventServiceImpl(
          httpClient = HttpClientProvider.provideHttpClient()
        )
    }

    fun provide(): EventService {
        return service
    }
}
