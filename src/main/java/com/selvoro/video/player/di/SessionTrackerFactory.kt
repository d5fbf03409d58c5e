/*
 * Resolves RepeatingTimer to a new PeriodicTimer instance each time it is invoked.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.PeriodicTimer

internal object SessionTrackerFactory : () -> RepeatingTimer {
    override fun invoke() = PeriodicTimer()
}
