/*
 * Holds the prefix that every InternalEvent and PlayerEvent value begins with.
 */
@file:JvmName("PlayerEventKt")

package com.selvoro.video.player.base

const val andyEventNamespace: String = "andyPlayer:"
