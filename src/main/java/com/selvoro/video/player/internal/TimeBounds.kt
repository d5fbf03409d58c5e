/*
 * Exposes a start and an end offset, both as Long.
 */
package com.selvoro.video.player.internal

interface TimeBounds {
    val startOffset: Long
    val endOffset: Long
}
