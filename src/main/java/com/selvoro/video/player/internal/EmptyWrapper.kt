/*
 * Declares a PlaybackEventFilter subclass that adds no members.
 */
package com.selvoro.video.player.internal

internal class EmptyWrapper : PlaybackEventFilter()
