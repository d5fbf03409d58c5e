/*
 * Describes one poll as decoded by Moshi: its type and status, titles with optional colors, voting
 * limit, result flags, options, optional header and footer, sharing data and image.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter; when the JSON leaves out a field that has a default, such as
 * hasLogin, the field takes that default, here false.
 */
@JsonClass(generateAdapter = true)
data class Poll(
    val id: String,
    val type: PollType,
    val status: PollStatus,
    val header: PollHeader?,
    val pollTitle: String,
    val pollTitleColor: String? = null,
    val pollSubtitle: String,
    val pollSubtitleColor: String? = null,
    val votingLimit: Int,
    val partialEnabled: Boolean,
    val finalEnabled: Boolean,
    val options: List<PollOption>,
    val footer: PollFooter?,
    val linkedPollUrl: String?,
    val adUnit: String?,
    val adAccountId: String?,
    val pollShare: PollShare,
    val image: String,
    val hasLogin: Boolean = false
)
