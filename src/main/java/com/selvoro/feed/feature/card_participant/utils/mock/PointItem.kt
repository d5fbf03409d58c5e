/*
 * Pairs a point count with its status, and status has no default.
 */
package com.selvoro.feed.feature.card_participant.utils.mock

import com.selvoro.feed.feature.card_participant.utils.StatusResume

data class PointItem(
    val value: Int = 0,
    val status: StatusResume,
)
