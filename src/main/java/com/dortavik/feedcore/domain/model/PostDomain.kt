/*
 * Groups a mutable post list with page-level title, styling and next-page data; every property has
 * a default.
 */
package com.dortavik.feedcore.domain.model

data class PostDomain(
    var title: String? = "",
    var structureTree: List<String> = emptyList(),
    var oferta: String? = "",
    var styledDomain: StyledDomain? = null,
    var nextPage: Int? = 0,
    var posts: MutableList<Post>? = ArrayList(),
    var customName: String = ""
)
