/*
 * Carries the authorization token needed to begin a vote, with voter id optional.
 */
package com.selvoro.poll.data.model

data class BeginVoteRequest(
    val authorizationToken: String,
    val voterId: String? = null,
)
