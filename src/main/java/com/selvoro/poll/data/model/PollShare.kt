/*
 * Plain share content (title, description and image) with no JSON mapping.
 */
package com.selvoro.poll.data.model

data class PollShare(
    val title: String,
    val description: String,
    val image: String
)
