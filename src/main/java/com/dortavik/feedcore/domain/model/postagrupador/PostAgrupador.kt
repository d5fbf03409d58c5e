/*
 * Groups PostAgrupadorItem entries under optional header and footer titles plus a footer URL, as a
 * Post whose section is null. showAllPosts starts false.
 */
package com.dortavik.feedcore.domain.model.postagrupador

import com.dortavik.feedcore.domain.model.Post

data class PostAgrupador(
    override val id: String?,
    var headerTitle: String?,
    var footerTitle: String?,
    var footerUrl: String?,
    var posts: ArrayList<PostAgrupadorItem>,
    var showAllPosts: Boolean = false,
    override var type: String? = null
): Post(
    id = id,
    type = type,
    section = null
)
