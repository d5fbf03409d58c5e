/*
 * Sticky banner feed post identified solely by its type string.
 */
package com.dortavik.feedcore.domain.model

data class PostStickyBanner(
    override var type: String?
) : Post(type = type)
