/*
 * Composition local carrying Elevations; reads with no provider fall back to zero card elevation.
 */
@file:JvmName("ElevationsKt")

package com.selvoro.videocontent.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalElevations = staticCompositionLocalOf<Elevations> { Elevations() }
