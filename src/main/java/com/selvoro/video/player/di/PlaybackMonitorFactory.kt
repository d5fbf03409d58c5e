/*
 * Creates an AdTagUrlBuilder; the graph wraps this in lazy, so only one instance is made.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.AdTagUrlBuilder

internal object PlaybackMonitorFactory : () -> AdTagUrlBuilder {
    override fun invoke() = AdTagUrlBuilder()
}
