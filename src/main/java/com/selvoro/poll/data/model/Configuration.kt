/*
 * Root settings decoded by Moshi; only glive may be absent, since it defaults to null, while
 * advertising, result, votingLimit and seo are required.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configuration(
    @Json(name = "advertising") val advertising: Boolean,
    @Json(name = "glive") val glive: Glive? = null,
    @Json(name = "result") val result: RawResult,
    @Json(name = "votingLimit") val votingLimit: VotingLimit,
    @Json(name = "seo") val seo: Seo
)
