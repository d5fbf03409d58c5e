/*
 * Holds one post's identifiers, timestamp strings, title, keypoint flag, raw type strings and
 * body, typed as PostAndAds.
 */
package com.selvoro.liveevents.model

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

data class Post(
    val id: String,
    val liveId: String,
    val origin: String,
    val created: String,
    val modified: String,
    val title: String,
    val isKeypoint: Boolean,
    val postTypes: List<String>,
    val body: BodyEntity
) : PostAndAds
