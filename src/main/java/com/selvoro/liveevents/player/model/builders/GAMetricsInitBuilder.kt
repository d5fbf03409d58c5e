/*
 * Collects values assigned in a configuration lambda, and build passes this builder to
 * PlayerConfiguration.GAMetrics.
 */
package com.selvoro.liveevents.player.model.builders

import com.selvoro.liveevents.player.model.PlayerConfiguration

class GAMetricsInitBuilder {
    /**
     * These four strings have no default, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiSecret: String
    lateinit var firebaseAppId: String
    lateinit var appInstanceId: String
    lateinit var userId: String
    var customEventsParams: Map<String, String>? = null
        private set
    var userCustomEventsParams: Map<String, String>? = null
        private set

    fun build() = PlayerConfiguration.GAMetrics(this)
}
