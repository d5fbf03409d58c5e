/*
 * Maps a library post body entity onto the app's Post model, which the feed filters above then
 * work on.
 */
package com.selvoro.liveevents.extension

import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity

/**
 * Every field copies by name.
 */
fun PostBodyEntity.toPostType(): Post {
    return Post(
        id = id, liveId = liveId, origin = origin, created = created, modified = modified,
        title = title, isKeypoint = isKeypoint, postTypes = postTypes, body = body
    )
}
