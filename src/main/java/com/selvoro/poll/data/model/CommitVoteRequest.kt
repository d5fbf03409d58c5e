/*
 * Holds one vote commit for optionId; voterId and flags may be null.
 */
package com.selvoro.poll.data.model

data class CommitVoteRequest(
    val authorizationToken: String,
    val voterId: String?,
    val session: String,
    val captchaToken: String,
    val nonce: Int,
    val flags: Int?,
    val optionId: String
)
