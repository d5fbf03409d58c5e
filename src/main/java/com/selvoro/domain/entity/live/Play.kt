/*
 * Mutable record of a play with its body, period and creation Date; isPlaying starts false and
 * method defaults to "create".
 */
package com.selvoro.domain.entity.live

import java.util.Date

data class Play(
    var id: String?,
    var body: Body,
    var playType: String,
    var time: String?,
    var title: String?,
    var period: String,
    var isPlaying: Boolean = false,
    var method: String? = "create",
    var created: Date,
)
