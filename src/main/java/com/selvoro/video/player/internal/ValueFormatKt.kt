/*
 * Turns nullable values into text, null becoming "undefined" and 7 becoming "7".
 */
package com.selvoro.video.player.internal

internal fun Int?.orUndefined() = if (this == null) "undefined" else "$this"

internal fun String?.orUndefined() = if (this == null) "undefined" else this
