package com.selvoro.appsplatform

import com.dortavik.multicontent.presentation.recommendation.builder.VideoViewHolderBuilder

/**
 * Leaves the video view holder builder with its default configuration.
 */
object VideoViewHolderConfig : (VideoViewHolderBuilder) -> Unit {
    /**
     * The empty body passes the builder on unchanged, so every default applies.
     */
    override fun invoke(vHolder: VideoViewHolderBuilder) {
    }
}
