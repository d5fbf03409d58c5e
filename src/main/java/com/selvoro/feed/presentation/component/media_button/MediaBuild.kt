/*
 * Pairs a media type with a check on whether it applies and a lazily created Strategy.
 */
package com.selvoro.feed.presentation.component.media_button

import com.selvoro.feed.presentation.component.media_button.strategy.Strategy

data class MediaBuild(
    val type: MediaType,
    val validation: () -> Boolean,
    val strategy: Lazy<Strategy>
)
