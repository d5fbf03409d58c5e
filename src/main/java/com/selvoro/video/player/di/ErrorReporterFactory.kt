/*
 * Resolves the TimeBounds dependency to a new AndroidClock on every call.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.TimeBounds
import com.selvoro.video.player.internal.AndroidClock

internal object ErrorReporterFactory : () -> TimeBounds {
    override fun invoke() = AndroidClock()
}
