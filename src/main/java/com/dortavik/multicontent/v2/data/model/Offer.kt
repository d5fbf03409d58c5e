package com.dortavik.multicontent.v2.data.model

/**
 * Every field has an empty default, so absent data gives empty values rather than null.
 */
data class Offer(
    val imageUrl: String = "",
    val title: String = "",
    val subTitle: String = "",
    val bulletTexts: List<String> = emptyList(),
    val links: List<Link> = emptyList()
)
