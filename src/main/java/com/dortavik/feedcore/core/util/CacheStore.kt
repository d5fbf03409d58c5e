/*
 * Keeps one process-wide map from string keys to ad views, and the whole map can be replaced.
 */
package com.dortavik.feedcore.core.util

import com.dortavik.feedcore.domain.model.FeedAdView

object CacheStore {

    var cacheList: HashMap<String, FeedAdView> = HashMap()
}
