/*
 * Holds one flag for whether authentication is on; a missing key reads false.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(
    val enabled: Boolean = false,
)
