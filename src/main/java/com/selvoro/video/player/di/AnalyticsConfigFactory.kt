/*
 * Supplies the shared SessionIdHolder instance whenever the graph resolves that type.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.SessionIdHolder

internal object AnalyticsConfigFactory : () -> SessionIdHolder {
    override fun invoke() = SessionIdHolder.instance
}
