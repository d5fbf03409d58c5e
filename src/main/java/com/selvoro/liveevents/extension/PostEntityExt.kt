package com.selvoro.liveevents.extension

import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity

/**
 * isKeypoint maps to keyPoint and body to bodyEntity; other fields copy by name.
 */
fun PostBodyEntity.toPostType(): Post {
    return Post(
        id = id, liveId = liveId, origin = origin, created = created, modified = modified,
        title = title, keyPoint = isKeypoint, postTypes = postTypes, bodyEntity = body
    )
}
