/*
 * Immutable page description: a title, a list of structure entries and an optional custom name.
 */
package com.dortavik.feedcore.domain.model

data class FeedPageInfo(
    val title: String,
    val structureTree: List<String>,
    val customName: String = "",
)
