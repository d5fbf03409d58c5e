/*
 * Composition local for Images with no default; reading it unprovided throws
 * IllegalStateException.
 */
@file:JvmName("ImagesKt")

package com.selvoro.videocontent.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalImages = staticCompositionLocalOf<Images> { error("No LocalImages specified") }
