/*
 * Sends a feed post click (URL, feed, position, post) to the Horizon analytics schema.
 */
package com.selvoro.googletagmanager

import com.selvoro.googletagmanager.horizon.BastianPostClick
import com.dortavik.analytics.AnalyticsProvider

class HorizonFeedTagHelper {

    fun trackPostClick(url:String, feedId:String, position:Int, postId:String) {
        AnalyticsProvider.trackSchemaHorizon(BastianPostClick(url, feedId, position, postId))
    }
}
