/*
 * Plain data holder for a participant's profile details; every field has a default, so
 * AboutEntity() builds with no arguments.
 */
package com.selvoro.feed.feature.card_participant.utils.mock

data class AboutEntity(
    val age: Int = 0,
    val birthday: String = "",
    val fullName: String = "",
    val image: String = "",
    val isDisabled: Boolean = false,
    val memberOf: String = "",
    val money: Int = 0,
    val name: String = "",
    val occupation: String = "",
    val region: String = "",
    val url: String = ""
)
