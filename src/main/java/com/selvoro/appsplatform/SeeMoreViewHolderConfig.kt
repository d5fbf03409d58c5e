package com.selvoro.appsplatform

import com.dortavik.multicontent.presentation.recommendation.builder.SeeMoreViewHolderBuilder

/**
 * Leaves the "see more" view holder builder with its default configuration.
 */
object SeeMoreViewHolderConfig : (SeeMoreViewHolderBuilder) -> Unit {
    /**
     * The empty body passes the builder on unchanged, so every default applies.
     */
    override fun invoke(seeMoreViewBuilder: SeeMoreViewHolderBuilder) {
    }
}
