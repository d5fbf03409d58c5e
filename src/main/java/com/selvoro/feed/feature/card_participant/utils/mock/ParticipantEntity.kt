/*
 * Groups a participant's profile, point list, statuses, social links and date strings into one
 * immutable value; every field has a default, so callers can supply only some of them.
 */
package com.selvoro.feed.feature.card_participant.utils.mock

import com.selvoro.feed.feature.card_participant.utils.StatusResume

data class ParticipantEntity(
    val about: AboutEntity = AboutEntity(),
    val resume: List<PointItem> = listOf(),
    val status: List<StatusResume> = listOf(),
    val statusSlugfied: List<StatusResume> = listOf(),
    val socialMedia: SocialMediaEntity = SocialMediaEntity(),
    val startDateDefault: String = "",
    val startDateFormatted: String = "",
    val modified: String = ""
    )
