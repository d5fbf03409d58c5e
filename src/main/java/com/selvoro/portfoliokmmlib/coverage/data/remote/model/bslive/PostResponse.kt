/*
 * Wraps a single post decoded from the object under the "post" key.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostResponse(
    @SerialName("post")
    val post: PostBodyResponse
)
