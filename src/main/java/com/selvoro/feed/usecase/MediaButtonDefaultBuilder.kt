/*
 * Builds a MediaBuilder from an optional URL, playlist size and video duration.
 */
package com.selvoro.feed.usecase

import com.selvoro.feed.presentation.component.media_button.MediaBuilder

interface MediaButtonDefaultBuilder {
    fun build(url: String? = null, playListSize: Int? = null, videoDuration: Any? = null): MediaBuilder
}
