/*
 * Gives the negated DAI error flag as text for DAI resources, otherwise null.
 */
package com.selvoro.video.player.internal

internal fun Resource.negatedFlagText() = if (isDai) "${!isDaiError}" else null
