/*
 * Holds three social handles, each with a default so any can be omitted.
 */
package com.selvoro.feed.feature.card_participant.utils.mock

data class SocialMediaEntity(
    val facebook: String = "",
    val instagram: String = "",
    val twitter: String = ""
)
