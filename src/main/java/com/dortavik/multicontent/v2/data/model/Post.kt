/*
 * Holds a post's metadata, its content blocks and a map of body entities keyed by integer; every
 * field is nullable and none has a default.
 */
package com.dortavik.multicontent.v2.data.model

import com.dortavik.multicontent.v2.data.entity.Block
import com.dortavik.multicontent.v2.data.entity.BodyDataEntity

data class Post(
    val title: String?,
    val subTitle: String?,
    val authorName: String?,
    val authorBio: String?,
    val authorImage: String?,
    val isAuthor: Boolean?,
    val location: String?,
    val newsroom: String?,
    val issued: String?,
    val modified: String?,
    val blocks: List<Block>?,
    val entityMap: Map<Int,BodyDataEntity>?
)
